// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Duplicate names are accepted here; Bukkit throws IllegalArgumentException.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective o = new Objective(name);
        objectives.add(o);
        return o;
    }

    /**
     * What the sidebar shows: its objective's title, then its lines, highest score first.
     */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        for (Objective o : objectives) {
            if (o.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                lines.add(o.getDisplayName());
                o.getScores().stream().sorted(Comparator.comparingInt(Score::getScore).reversed())
                        .forEach(s -> lines.add(s.getEntry()));
            }
        }
        return lines;
    }
}
