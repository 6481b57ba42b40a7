// Stand-in for brigadier's RequiredArgumentBuilder (not served): a named argument. Its only type here is the greedy
// string, so it takes the rest of the line.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    public RequiredArgumentBuilder(String name) {
        super(name);
    }

    @Override
    protected RequiredArgumentBuilder<S> getThis() {
        return this;
    }
}
