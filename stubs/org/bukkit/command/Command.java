// Stand-in for the Paper API.
package org.bukkit.command;

public abstract class Command {}
