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
                // A countdown at or below zero has ended.
                if (scoreboardUtils.getSex() <= 0) {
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
