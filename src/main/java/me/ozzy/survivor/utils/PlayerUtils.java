/*
 * Holds the shared spectator list and the vote map and puts players into and out of spectator
 * mode, changing the scoreboard's static player count and then redrawing every board through the
 * scoreboardUtils instance given to the constructor. mostFrequentElement returns the element that
 * occurs most often in any iterable.
 */
package me.ozzy.survivor.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ozzy.survivor.events.scoreboardUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class PlayerUtils {
    public static ArrayList<Player> specs = new ArrayList<>();
    /**
     * Maps each voter to the player they voted for; TribalEvents fills it.
     */
    public static HashMap<Player,Player> votes = new HashMap<>();

    private scoreboardUtils sb;

    public PlayerUtils(scoreboardUtils scoreboardUtils) {

        this.sb = scoreboardUtils;
    }


    public void removeSpec(Player k) {
        specs.remove(k);
        k.setGameMode(GameMode.SURVIVAL);
        Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA + k.getName() + " is no longer spectating!");
        // This undoes the decrement made by addSpec.
        scoreboardUtils.players++;
        sb.reloadBoard();

    }


    public void addSpec(Player g) {
        specs.add(g);
        g.setGameMode(GameMode.SPECTATOR);
        Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA + g.getName() + " is now spectating!");
        scoreboardUtils.players--;
        sb.reloadBoard();

    }

    /**
     * Counts are kept in a hash map, and an element becomes the answer only when its count goes
     * strictly above the best so far, so ties go to whichever reached that count first. For a, b,
     * b, a the result is b, because b reaches 2 before a does. An empty iterable returns null.
     */
    public  <E> E mostFrequentElement(Iterable<E> iterable) {
        Map<E, Integer> freqMap = new HashMap<E, Integer>();
        E mostFreq = null;
        // Starting at -1 makes the first element the answer right away.
        int mostFreqCount = -1, count;
        for (E e: iterable) {
            Integer currCount = freqMap.get(e);
            count = currCount == null ? 1 : currCount + 1;
            freqMap.put(e, count);
            if (count > mostFreqCount) {
                mostFreq = e;
                mostFreqCount= count;
            }
        }
        return mostFreq;
    }



}
