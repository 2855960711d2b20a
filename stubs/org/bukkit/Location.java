// Stand-in for the Bukkit API, which no registry here serves; the stand-in world has no places.
package org.bukkit;

public class Location {
}
