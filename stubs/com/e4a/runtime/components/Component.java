// Stand-in for the host runtime's Component type; the host supplies the real one.
package com.e4a.runtime.components;

public interface Component {
}
