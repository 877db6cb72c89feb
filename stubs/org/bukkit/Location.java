// Stand-in for the Paper API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getZ() { return z; }

    public Vector toVector() { return new Vector(x, y, z); }

    public void setDirection(Vector direction) {
        // Yaw may be negative here; Bukkit wraps it into 0 to 360.
        yaw = (float) Math.toDegrees(Math.atan2(-direction.x(), direction.z()));
        pitch = (float) Math.toDegrees(Math.atan2(-direction.y(), Math.hypot(direction.x(), direction.z())));
    }

    @Override
    public String toString() { return String.format("(%.1f, %.1f, %.1f) yaw %.1f pitch %.1f", x, y, z, yaw, pitch); }
}
