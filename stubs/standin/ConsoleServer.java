/*
 * A console stand-in for a Minecraft server, not a rebuild of one. It loads the plug-in named by
 * plugin.yml as a server does, takes typed lines for players and the console, and prints one line
 * for each thing the plug-in does to players and the world.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

    private record Task(long due, Runnable run) {
    }

    private record Handler(Listener listener, Method method) {
    }

    private final Consumer<String> out;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    /** Permissions that plugin.yml gives every player by default. */
    private final List<String> playerPermissions = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final World world = new ConsoleWorld();
    private final CommandSender console = new ConsoleSender();
    private long ticks;
    private int joins;

    /** Loads and enables the plug-in, with its data folder under root/plugins. */
    public ConsoleServer(File root, Consumer<String> out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, ?>) description.get("commands")).keySet()
                .forEach(command -> commands.put(command, new PluginCommand()));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((permission, values) -> {
            // Only permissions whose default is true reach players here; Bukkit also gives
            // permissions with default op to operators.
            if ("true".equals(String.valueOf(values.get("default")))) playerPermissions.add(permission);
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + name), commands);
        plugin.onEnable();
        out.accept("[server] " + name + " enabled");
    }

    /**
     * Takes one typed line: join NAME, quit NAME, NAME: /CMD ARGS, /CMD ARGS (as the console) or
     * NAME: TEXT (chat).
     */
    public void handle(String line) {
        line = line.trim();
        int colon = line.indexOf(": ");
        if (line.startsWith("join ")) {
            String name = line.substring(5).trim();
            players.put(name.toLowerCase(), new OnlinePlayer(name, new Location(world, joins++, 64, 0)));
            out.accept("[server] " + name + " joined");
        } else if (line.startsWith("quit ")) {
            OnlinePlayer player = players.remove(line.substring(5).trim().toLowerCase());
            out.accept(player == null ? "[server] nobody of that name is online" : "[server] " + player.name + " left");
        } else if (line.startsWith("/")) {
            command(console, line.substring(1));
        } else if (colon > 0) {
            String name = line.substring(0, colon);
            Player player = getPlayer(name);
            String text = line.substring(colon + 2).trim();
            if (player == null) out.accept("[server] " + name + " is not online");
            else if (text.startsWith("/")) command(player, text.substring(1));
            else chat(player, text);
        } else if (!line.isEmpty()) {
            out.accept("[server] lines: join NAME, quit NAME, NAME: /CMD ARGS, /CMD ARGS, NAME: TEXT");
        }
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            out.accept("[server] unknown command: " + words[0]);
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Hands the line to the listeners on another thread, as a server does, then shows it unless cancelled. */
    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        CompletableFuture.runAsync(() -> {
            for (Handler handler : handlers) {
                if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).join();
        if (!event.isCancelled()) out.accept("<" + player.getName() + "> " + text);
    }

    /** One tick of the server thread: runs the tasks that are due. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (tasks) {
            ticks++;
            tasks.removeIf(task -> task.due <= ticks && due.add(task));
        }
        due.forEach(task -> task.run.run());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Handler(listener, method));
        }
    }

    @Override
    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    @Override
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        synchronized (tasks) {
            tasks.add(new Task(ticks + Math.max(1, delay), task));
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // Only a whole name, ignoring case, is found here; Bukkit's getPlayer(String) also returns
        // a player whose name starts with the given text when no name matches exactly.
        return players.get(name.toLowerCase());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.id.equals(id)).findFirst().orElse(null);
    }

    private class ConsoleSender implements CommandSender {

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            show("[to " + getName() + "] " + message);
        }

        void show(String line) {
            out.accept(line);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }

    private class OnlinePlayer extends ConsoleSender implements Player {

        private final UUID id;
        private final String name;
        private final Location location;
        private double health = 20;

        OnlinePlayer(String name, Location location) {
            // A player keeps one id across joins, as on a server.
            this.id = UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
            this.name = name;
            this.location = location;
        }

        /** An object kept from before its player left reaches nobody, as on a server. */
        @Override
        void show(String line) {
            if (players.get(name.toLowerCase()) == this) out.accept(line);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            return playerPermissions.contains(permission);
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            show("[sound] " + sound + " volume " + volume + " pitch " + pitch + " for " + name + " at " + location);
        }

        @Override
        public void damage(double amount) {
            health = Math.max(0, health - amount);
            show("[damage] " + name + " takes " + amount + ", health left " + health);
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            show("[effect] " + name + " gets " + effect.getType() + " level " + (effect.getAmplifier() + 1) + " for " + effect.getDuration() + " ticks");
            return true;
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            show("[effect] " + name + " loses " + type);
        }
    }

    private class ConsoleWorld implements World {

        @Override
        public void spawnParticle(Particle particle, Location location, int count) {
            out.accept("[particles] " + count + " " + particle + " at " + location);
        }

        @Override
        public Villager spawnEntity(Location location, EntityType type) {
            out.accept("[spawn] " + type + " at " + location);
            return new Villager() {
                @Override
                public void setCustomName(String name) {
                    out.accept("[name] " + type + " is named " + name);
                }

                @Override
                public void setBaby() {
                    out.accept("[baby] " + type + " is a baby");
                }
            };
        }

        @Override
        public String toString() {
            return "world";
        }
    }

    /** Reads lines from standard input until it ends, on a server thread that ticks 20 times a second. */
    public static void main(String[] args) throws Exception {
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(run -> {
            Thread daemon = new Thread(run, "Server thread");
            daemon.setDaemon(true);
            return daemon;
        });
        ConsoleServer server = thread.submit(() -> new ConsoleServer(new File("."), System.out::println)).get();
        thread.scheduleAtFixedRate(() -> logged(server::tick), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line;
            thread.submit(() -> logged(() -> server.handle(typed))).get();
        }
    }

    /** Reports an error as a server's log does, so the server goes on. */
    private static void logged(Runnable work) {
        try {
            work.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
