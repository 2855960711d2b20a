// Stand-in for a class of the Minecraft server, which no registry here serves; the plug-in calls none of it.
package net.minecraft.server.v1_8_R3;

public abstract class CommandExecute {
}
