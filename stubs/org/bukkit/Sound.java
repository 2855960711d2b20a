// Stand-in for the Bukkit API, which no registry here serves; the stand-in server plays no sound.
package org.bukkit;

public enum Sound {
    CLICK
}
