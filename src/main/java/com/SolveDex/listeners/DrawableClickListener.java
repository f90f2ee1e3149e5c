package com.SolveDex.listeners;

/**
 * Told which compound drawable of a text field, left or right, the user tapped.
 */
public interface DrawableClickListener {
    enum DrawablePosition {
        LEFT,
        RIGHT
    }

    void onClick(DrawablePosition drawablePosition);
}
