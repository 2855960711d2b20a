package me.ozzy.survivor.utils;

import me.ozzy.survivor.Mainclass;
import me.ozzy.survivor.events.scoreboardUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs the break countdown against the shared scoreboard state.
 */
public class TimerUtils {


    private scoreboardUtils scoreboardUtils;

    public TimerUtils(scoreboardUtils scoreboardUtils) {
        this.scoreboardUtils = scoreboardUtils;

    }


    int g = 0;

    public void startBreak() {

        new BukkitRunnable() {

            @Override
            public void run() {
                // Ends only on exactly 0, so the remaining seconds must be a multiple of 5 or the
                // countdown goes below zero and never stops.
                if (scoreboardUtils.getSex() == 0) {
                    Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA + "Times Up! The " + scoreboardUtils.getStatus() + " has now ended!");
                    cancel();
                } else {
                    scoreboardUtils.setSex(scoreboardUtils.getSex() - 5);
                    scoreboardUtils.handleSex(scoreboardUtils.getSex());
                    scoreboardUtils.reloadBoard();
                }

            }
        }.runTaskTimer(Mainclass.get(), 0L, 100L);
    }
}
