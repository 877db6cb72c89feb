// Stand-in for the Paper API.
package org.bukkit.block;

public enum Biome { PLAINS }
