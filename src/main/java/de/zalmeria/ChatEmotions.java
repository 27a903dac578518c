/*
 * Starts the plugin: onEnable builds several Configuration objects, each from a file in the
 * plugin's data folder paired with a bundled resource path, loads them, and then wires up the
 * emotion command executors and a chat listener. Only the config.yml Configuration is kept in a
 * field. It is passed to the executors and returned by getConfig, so every part of the plugin
 * reads, and reloads, the same object. Order matters: config and fuckHandler must be set before
 * FuckCommand and ChatListenerImpl are created, because those reach both through the plugin.
 */
package de.zalmeria;

import de.zalmeria.commands.FuckCommand;
import de.zalmeria.commands.HugCommand;
import de.zalmeria.commands.KissCommand;
import de.zalmeria.commands.LickCommand;
import de.zalmeria.commands.PunchCommand;
import de.zalmeria.commands.ReloadCommand;
import de.zalmeria.commands.StabCommand;
import de.zalmeria.commands.events.ChatListenerImpl;
import de.zalmeria.commands.events.FuckHandler;
import de.zalmeria.config.Configuration;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ChatEmotions extends JavaPlugin {


    /**
     * Assigned in onEnable and shared by reference with every executor, so a reload through
     * ReloadCommand changes what all of them read next.
     */
    private Configuration config;
    private FuckHandler fuckHandler;


     @Override
    public void onEnable(){

         final Configuration particlelist = new Configuration(new File(this.getDataFolder(), "particlelist.txt"));
         particlelist.setTemplateName("/particlelist.txt");
         particlelist.load();

         final Configuration soundlist = new Configuration(new File(this.getDataFolder(), "soundlist.txt"));
         soundlist.setTemplateName("/soundlist.txt");
         soundlist.load();


         final Configuration french = new Configuration(new File(this.getDataFolder(), "french.txt"));
         french.setTemplateName("/languages/french.txt");
         french.load();

         final Configuration german = new Configuration(new File(this.getDataFolder(), "german.txt"));
         german.setTemplateName("/languages/german.txt");
         german.load();

         final Configuration english = new Configuration(new File(this.getDataFolder(), "english.txt"));
         english.setTemplateName("/languages/english.txt");
         english.load();

         config = new Configuration(new File(this.getDataFolder(), "config.yml"));
        config.setTemplateName("/config.yml");
        config.load();

        // Created before the executors because FuckCommand reaches it through getFuckHandler each
        // time a request goes through.
        fuckHandler = new FuckHandler(this);


          // getCommand returns null for a name that is not declared in the plugin's plugin.yml, so
          // each name here must be listed there, or setExecutor fails with a NullPointerException.
          getCommand("hug").setExecutor(new HugCommand(config));
          getCommand("kiss").setExecutor(new KissCommand(config));
          getCommand("punch").setExecutor(new PunchCommand(config));
          getCommand("emotionsreload").setExecutor(new ReloadCommand(config));
          getCommand("stab").setExecutor(new StabCommand(config));
          // FuckCommand takes the plugin instead of the config and calls getConfig() in its
          // constructor, so this line must stay below the assignment of config.
          getCommand("fuck").setExecutor(new FuckCommand(this));
          getCommand("lick").setExecutor(new LickCommand(config));


         getServer().getPluginManager().registerEvents(new ChatListenerImpl(this), this);


    }

    /**
     * Replaces JavaPlugin's default config with the Configuration built in onEnable. It returns
     * null if called before onEnable has run.
     */
    @Override
    public Configuration getConfig() {
        return config;
    }

    public FuckHandler getFuckHandler() {
        return fuckHandler;
    }
}
