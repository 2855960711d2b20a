/*
 * Builds a sidebar scoreboard for every online player showing the host, season, player count,
 * countdown, current event and break time, and rebuilds it when that state changes. The display
 * state lives in public fields that the setters change, and most setters then call reloadBoard,
 * which gives each online player a fresh board from createBoard. The static players counter goes
 * up on join and down on quit for non-spectators, and PlayerUtils also changes it directly. A
 * countdown takes two steps: setSecs or setBreakTime stores the seconds, and formatTime turns them
 * into the shown text.
 */
package me.ozzy.survivor.events;

import java.text.DecimalFormat;

import me.ozzy.survivor.utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class scoreboardUtils implements Listener {

    /**
     * Minutes shown before the colon in "Time between Events"; setBreakTime also sets timeinSecs
     * to this value times 60.
     */
    public int breaktime1 = 15;
    /**
     * Shown zero-padded after the colon of the break time, so 15 and 0 give "15:00".
     */
    public int timetocountsec = 0;
    public int timetocountmin = 0;
    public int season;
    public String name = "Survivor";
    public String host = "No Host Set";
    public String next;
    public String status = "No Events Running";
    /**
     * Remaining countdown seconds, read and decremented through getSecs and setSecs.
     */
    public int timeinSecs;

    public String timeString;

    /**
     * Static, so every instance and PlayerUtils share one count.
     */
    public static int players = 0;

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Every online player's board is rebuilt, so all of them see the new count and not only
        // the joining player.
        players++;
        reloadBoard();
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        // A spectator who quits is put back into survival and removed from specs, and the count is
        // left alone because addSpec already took them off it when they began spectating.
        if (PlayerUtils.specs.contains(e.getPlayer())) {
            e.getPlayer().setGameMode(GameMode.SURVIVAL);
            PlayerUtils.specs.remove(e.getPlayer());
        } else {
            players--;
            reloadBoard();
        }

    }

    /**
     * Formats as mm:ss with all the minutes, e.g. 3725 seconds gives "62:05".
     */
    public void formatTime(int totalSecs) {
        int minutes = totalSecs / 60;
        int seconds = totalSecs % 60;

        timeString = String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * t is in minutes, so 15 gives 900 seconds; the "Time Remaining" text keeps its old value
     * until formatTime runs.
     */
    public void setBreakTime(int t) {
        breaktime1 = t;
        timeinSecs = t * 60;
        reloadBoard();
    }

    /**
     * Does not rebuild the boards, so the new count appears at the next reloadBoard.
     */
    public void setPlayers(int i) {
        players = i;
    }

    /**
     * Sets the remaining seconds only; the displayed text changes once formatTime is called.
     */
    public void setSecs(int i) {
        this.timeinSecs = i;
        reloadBoard();
    }

    public int getSecs() {
        return timeinSecs;
    }

    public void setStatus(String s) {
        // Stored upper-cased and not redrawn until the next reloadBoard; a null s throws here.
        status = s.toUpperCase();
    }

    public void setName(String s) {
        name = s;
        reloadBoard();
    }

    public void setHost(Player p) {
        host = p.getName();
        reloadBoard();
    }

    public String getHost() {
        return this.host;
    }

    public void setSeason(int i) {
        season = i;
        reloadBoard();
    }

    public String getStatus() {
        return status;
    }

    public void reloadBoard() {
        // Each player gets a new Scoreboard object and not an updated one, so anything else set on
        // their old board is lost.
        for (Player p : Bukkit.getOnlinePlayers()) {
            createBoard(p);
        }
    }

    public void createBoard(Player p) {
        ScoreboardManager m = Bukkit.getScoreboardManager();
        // The objective's display title is the event name in dark purple.
        Scoreboard b = m.getNewScoreboard();
        Objective o = b.registerNewObjective(ChatColor.DARK_PURPLE + name, "");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);


        // While timeString is null no countdown has been formatted yet, so a placeholder is shown
        // instead.
        if (timeString == null) {
            Score time = o.getScore(ChatColor.WHITE + "Time Remaining: " + ChatColor.AQUA + "No Timer Running");
            Score breaktime = o.getScore(ChatColor.WHITE + "Time between Events: " + ChatColor.AQUA + breaktime1 + ":" + new DecimalFormat("00").format(timetocountsec));
            // The two separators differ by one trailing dash because getScore with the same text
            // returns the same entry, so identical lines would merge into one.
            Score line1 = o.getScore(ChatColor.STRIKETHROUGH + "-----------------------" + "-");
            Score line2 = o.getScore(ChatColor.STRIKETHROUGH + "-----------------------");
            Score host1 = o.getScore(ChatColor.WHITE + "Host: " + ChatColor.AQUA + host);
            Score season1 = o.getScore(ChatColor.WHITE + "Season: " + ChatColor.AQUA + season);
            Score players1 = o.getScore(ChatColor.WHITE + "Players: " + ChatColor.AQUA + players);
            Score event = o.getScore(ChatColor.WHITE + "Current Event: " + ChatColor.AQUA + status);


            // The sidebar sorts entries by score with the highest first, so 8 down to 1 gives top
            // to bottom: separator, host, season, players, time, event, break time, separator.
            line1.setScore(8);
            host1.setScore(7);
            season1.setScore(6);
            players1.setScore(5);
            time.setScore(4);
            event.setScore(3);
            breaktime.setScore(2);
            line2.setScore(1);

            p.setScoreboard(b);
        } else {
            Score time = o.getScore(ChatColor.WHITE + "Time Remaining: " + ChatColor.AQUA + timeString);
            Score breaktime = o.getScore(ChatColor.WHITE + "Time between Events: " + ChatColor.AQUA + breaktime1 + ":" + new DecimalFormat("00").format(timetocountsec));
            Score line1 = o.getScore(ChatColor.STRIKETHROUGH + "-----------------------" + "-");
            Score line2 = o.getScore(ChatColor.STRIKETHROUGH + "-----------------------");
            Score host1 = o.getScore(ChatColor.WHITE + "Host: " + ChatColor.AQUA + host);
            Score season1 = o.getScore(ChatColor.WHITE + "Season: " + ChatColor.AQUA + season);
            Score players1 = o.getScore(ChatColor.WHITE + "Players: " + ChatColor.AQUA + players);
            Score event = o.getScore(ChatColor.WHITE + "Current Event: " + ChatColor.AQUA + status);


            line1.setScore(8);
            host1.setScore(7);
            season1.setScore(6);
            players1.setScore(5);
            time.setScore(4);
            event.setScore(3);
            breaktime.setScore(2);
            line2.setScore(1);

            p.setScoreboard(b);
        }
    }
}
