package com.ea.nimble;

/**
 * A Nimble component. Base registers it under its id and drives its life: setup and restore when
 * Nimble starts, suspend and resume with the activity, cleanup and teardown when it is destroyed.
 * Each step does nothing unless a component overrides it.
 */
public abstract class Component {
    /**
     * The id GameSdk uses both to register and to look up its component.
     */
    public abstract String getComponentId();

    protected void setup() {
    }

    protected void restore() {
    }

    protected void suspend() {
    }

    protected void resume() {
    }

    protected void cleanup() {
    }

    protected void teardown() {
    }
}
