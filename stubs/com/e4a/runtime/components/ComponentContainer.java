// Stand-in for the host runtime's ComponentContainer type; the host supplies the real one and hands
// it to each component it creates.
package com.e4a.runtime.components;

public interface ComponentContainer {
}
