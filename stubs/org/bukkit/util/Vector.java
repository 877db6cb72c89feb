// Stand-in for the Paper API.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    public Vector subtract(Vector other) { return new Vector(x - other.x, y - other.y, z - other.z); }
}
