// Stand-in for the host runtime's ComponentImpl; the host supplies the real one.
package com.e4a.runtime.components.impl;

import com.e4a.runtime.components.Component;
import com.e4a.runtime.components.ComponentContainer;

public class ComponentImpl implements Component {

    public ComponentImpl(ComponentContainer container) {
    }
}
