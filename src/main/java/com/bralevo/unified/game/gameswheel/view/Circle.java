package com.bralevo.unified.game.gameswheel.view;

/**
 * Centre and radius of one wheel item, in view pixels.
 */
public class Circle {
    private final float centerX;
    private final float centerY;
    private final float radius;

    public Circle(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean contains(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Squared distances avoid a square root, and points on the edge count as inside: radius 10
        // and offset (6, 8) give 100, which is inside.
        return dx * dx + dy * dy <= radius * radius;
    }
}
