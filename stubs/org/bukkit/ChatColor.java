// Stand-in for the Bukkit API, which no registry here serves: the colour codes the plug-in uses, written as the game writes them.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), DARK_PURPLE('5'), GREEN('a'), AQUA('b'), RED('c'), WHITE('f'), STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
