// Stand-in for the Paper API: one flat plains world, its ground at y 64 and its spawn above the origin.
package org.bukkit;

import org.bukkit.block.Biome;

public class World {
    public Location getSpawnLocation() { return new Location(this, 0, 65, 0); }

    public int getHighestBlockYAt(int x, int z) { return 64; }

    public int getHighestBlockYAt(Location location) { return 64; }

    public Biome getBiome(Location location) { return Biome.PLAINS; }
}
