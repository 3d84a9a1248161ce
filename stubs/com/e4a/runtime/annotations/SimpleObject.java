// Stand-in for the host runtime's annotation of the same name; the host supplies the real one.
package com.e4a.runtime.annotations;

public @interface SimpleObject {
}
