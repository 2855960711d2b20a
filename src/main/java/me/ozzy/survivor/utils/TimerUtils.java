/*
 * Runs a repeating countdown on the scoreboard's remaining seconds: each run takes off 5 seconds,
 * formats the time and redraws the boards. When the seconds are at or below zero, it announces
 * that the current status has ended and stops.
 */
package me.ozzy.survivor.utils;

import me.ozzy.survivor.Mainclass;
import me.ozzy.survivor.events.scoreboardUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class TimerUtils {


    private scoreboardUtils sb;

    public TimerUtils(scoreboardUtils scoreboardUtils) {
        this.sb = scoreboardUtils;

    }


    public void startBreak() {

        // The first run happens at once, then every 100 ticks, so 900 seconds take 180 decrements
        // and the 181st run ends it.
        new BukkitRunnable() {

            @Override
            public void run() {
                // A countdown at or below zero has ended.
                if (sb.getSecs() <= 0) {
                    Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA + "Times Up! The " + sb.getStatus() + " has now ended!");
                    cancel();
                } else {
                    // setSecs redraws before timeString changes, so the reloadBoard after
                    // formatTime is the one that shows the new time.
                    sb.setSecs(sb.getSecs() - 5);
                    sb.formatTime(sb.getSecs());
                    sb.reloadBoard();
                }

            }
        }.runTaskTimer(Mainclass.get(), 0L, 100L);
    }
}
