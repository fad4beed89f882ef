// Stand-in for the game server: one world, its plug-ins, a tick counter and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

    public PrintStream out = System.out;
    final CommandSender console = new CommandSender("CONSOLE", true);
    final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private final World world = new World("world");
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Loads the plug-in of each plugin.yml, then enables them all. */
    public void start(List<URL> pluginYmls, ClassLoader loader) throws Exception {
        // Loads in URL order and reads no depend entries, unlike Bukkit, which orders plug-ins
        // after their dependencies.
        for (URL pluginYml : pluginYmls) {
            pluginManager.loadPlugin(pluginYml, loader);
        }
        pluginManager.getPlugins().forEach(plugin -> plugin.setEnabled(true));
    }

    public File getFolder() {
        return folder;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean console(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                double[] at = Arrays.stream(words, 2, 5).mapToDouble(Double::parseDouble).toArray();
                world.getPlayers().add(new Player(words[1], new Location(world, at[0], at[1], at[2]), words.length > 5 && words[5].equals("op")));
                return true;
            case "as":
                Player player = world.getPlayers().stream().filter(p -> p.getName().equals(words[1])).findFirst().orElseThrow();
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                return true;
            case "wait":
                for (int i = 0; i < Integer.parseInt(words[1]) * 20; i++) {
                    currentTick++;
                    for (BukkitRunnable task : new ArrayList<>(tasks)) {
                        try {
                            task.tick(currentTick);
                        } catch (RuntimeException e) {
                            e.printStackTrace(out);
                        }
                    }
                }
                return true;
            case "blocks":
                int[] c = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
                out.println(world.countBlocks(c[0], c[1], c[2], c[3], c[4], c[5]));
                return true;
            case "stop":
                // Disables plug-ins in load order, where Bukkit disables them in reverse order.
                pluginManager.getPlugins().forEach(plugin -> plugin.setEnabled(false));
                return false;
            default:
                dispatch(console, words);
                return true;
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(label);
            // Commands of a disabled plug-in are passed over here, where Bukkit's
            // PluginCommand.execute throws a CommandException for them.
            if (plugin.isEnabled() && command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** Starts in the current folder with the plug-in jars in plugins/, then reads console lines. */
    public static void main(String[] args) throws Exception {
        List<URL> jars = new ArrayList<>();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            jars.add(jar.toURI().toURL());
        }
        URLClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), Server.class.getClassLoader());
        Server server = new Server(new File("."));
        server.start(Collections.list(loader.findResources("plugin.yml")), loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank() && !server.console(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace(server.out);
            }
        }
        server.console("stop");
    }
}
