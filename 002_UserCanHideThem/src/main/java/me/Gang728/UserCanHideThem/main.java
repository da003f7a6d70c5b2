/*
 * Lets each player hide every other online player, with a shared list of the names of players
 * currently hiding. The /ucht command, also run by clicking with a configured item, toggles a name
 * in that list and calls hidePlayer or showPlayer for each online player. Join, quit and chat
 * handlers read the same list: newcomers are hidden from listed players, and leavers are restored
 * and removed. When enabled in config, the chat handler also blocks messages from listed players
 * and keeps messages from reaching them. onEnable can run an update check whose result sets upd,
 * which onPlayerJoin reads.
 */
package me.Gang728.UserCanHideThem;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * Plugin UserCanHideThem
 * Desc: Allows players hide other players by toggle command
 */

public class main extends JavaPlugin implements Listener {

	/**
	 * Names of players now hiding others; it is read from the async chat handler too, and Vector's
	 * methods are synchronized.
	 */
	private List<String> list = new Vector<String>();
	/**
	 * Reassigned from the "Item" config value on every join and every interaction.
	 */
	public Material m; // Item Material Lol

	public static Logger logger = Logger.getLogger("Minecraft");
	public static main plugin;

	@SuppressWarnings("unused")
	public static boolean update = false;
	@SuppressWarnings("unused")
	public static String name = "";
	@SuppressWarnings("unused")
	public static long size = 0;
	/**
	 * Set to 1 only by an UPDATE_AVAILABLE result in onEnable; onPlayerJoin then notifies players
	 * with ucht.update.
	 */
	public static int upd = 0;
	public static int doit = 0;
	
	/**
	   * Enables Plugin
	   * 
	   */
	@Override
	public void onEnable() {
		// Writes the bundled config only when none exists, so the getConfig reads below find their
		// keys.
		saveDefaultConfig();
		/* Config Things To Customize */
		Boolean updatemsg = this.getConfig().getBoolean("Is-Update-notifier-Enable"); /* Update Notifier */
		Boolean pluginm = this.getConfig().getBoolean("Is-Plugin-metrics-Enable");    /* Metrics */
		logger.info("Config file is loaded");
		/* Event setup */
		getServer().getPluginManager().registerEvents(this, this);
		
		if (updatemsg) {
			// NO_DOWNLOAD only checks for a newer file; nothing is replaced.
			Updater updater = new Updater(this, 67373, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true); /* Update auto check */
			
			Updater.UpdateResult result = updater.getResult(); /* Update checking... */
	        switch (result) {
	        	case NO_UPDATE: getLogger().info("Made by ExampleDev"); break;
	        	case FAIL_DOWNLOAD: logger.warning("FAIL_DBO"); break;
	        	case FAIL_DBO: logger.warning("No update"); break;
	        	case FAIL_BADID: logger.warning("FAIL_BADID Plz Write to ExampleDev if you see this"); break;
	            case FAIL_APIKEY: logger.warning("FAIL_APIKEY Plz Write to ExampleDev if you see this"); break;
	            case UPDATE_AVAILABLE: upd = 1; break;
	            default: break;
	           }
		}
		/* Plugin-Metrics */
		if(pluginm) {
			// A failure here is only logged, and enabling carries on.
			try {
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			} catch (IOException e) {
			    logger.warning("could not send stats to mcstats");
			}
		}
	}

	/**
	   * When you stop plugin
	   * 
	   */
	@Override
	public void onDisable() {
		logger.warning("UserCanRecYT has failed loading");
	}

	/**
	   * Command Event
	   * 
	   */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		/* Variables Lol */
		String sendplay = sender.getName();
		String pre = this.getConfig().getString("Prefix");
		String noper = this.getConfig().getString("No-permission-Message");
		String en = this.getConfig().getString("Enable-message");
		String dis = this.getConfig().getString("Disable-message");
		// Non-null inside the instanceof branch below, where it is used.
		Player p = sender instanceof Player ? (Player)sender : null;
		
		/* Is player ? */
        if (sender instanceof Player) {
        
    		/* ucht Command */
    		if ((cmd.getName().equalsIgnoreCase("ucht"))) {
    			
    			/* Perm Code */
    			if (sender.hasPermission("ucht.use")) {
    				// Toggle: the first /ucht adds the name and hides everyone, and the second
    				// removes it and shows everyone again.
    				if (list.contains(sendplay)) {
    					list.remove(sendplay);
    						for(Player pla : getServer().getOnlinePlayers())
    								p.showPlayer(pla);
    						/* Send disable Message */
    						sender.sendMessage(pre+dis);
    						return true;
    				}
                    	list.add(sendplay);
                    	for(Player pla : getServer().getOnlinePlayers())
                    			p.hidePlayer(pla);
                    	/* Send enable Message */
                    	sender.sendMessage(pre+en);
            			return true;
    			}
    			
    			/* Send No Permission Message */
    			sender.sendMessage(noper);
    			
    		}
        }
		// Returns true on every path, so console senders and players without ucht.use get no usage
		// text.
		return true;
	}
	
	/**
	   * Player Join event(Give item)
	   * 
	   * @param e
	   *            player join event.
	   */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		List<String> l = this.getConfig().getStringList("Lore");
		String cn = this.getConfig().getString("CustomName");
		int slot = this.getConfig().getInt("ItemSlot");
		String material = this.getConfig().getString("Item");
		// The "Item" value must match a Material constant name.
		m = Material.getMaterial(material);
		ItemStack giveItem = new ItemStack(m, 1);
		ItemMeta im = giveItem.getItemMeta();
		/* If Update was found */
		Player p = e.getPlayer();
		// Only players with ucht.update see the update notice.
		if (upd == 1) {
			if (p.hasPermission("ucht.update")) {
				p.sendMessage("[Update]: Update found plz visit: http://dev.bukkit.org/bukkit-plugins/ucht/");
			}
		}
		/* Players who hide others don't see the newcomer either */
		for (Player pla : getServer().getOnlinePlayers())
			if (list.contains(pla.getName())) pla.hidePlayer(p);
		/* Does the player already have the item */
        if (e.getPlayer().getInventory().contains(new ItemStack(m, 1))) {
        	/* Meta is set here but never applied to an item */
        	if (cn != null) {
        		im.setDisplayName(cn);
        	}
        	if(l != null) {
        		im.setLore(l);
        	}
        } else {
        if (cn != null) {
        	im.setDisplayName(cn);
        }
        /* If lore exists */
        if (l != null) {
        	im.setLore(l);
        }
        /* Give item */
        giveItem.setItemMeta(im);
        // ItemSlot counts from 1, so a value of 1 writes inventory index 0; any item already in
        // that slot is overwritten.
        e.getPlayer().getInventory().setItem(slot - 1, giveItem);
        }
    }
	
	/**
     * Chat block
     * @param e
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
    	// Cancelling stops a listed player's own message, and the recipient filter below still
    	// runs.
    	Boolean chat = this.getConfig().getBoolean("Enable-chat-block");
    	if (chat) {
    		if(list.contains(e.getPlayer().getName()))
    			e.setCancelled(true);

    		// Example: recipients A, B and C with B listed gives pls = {A, C}; 2 < 3, so retainAll
    		// drops B.
    		Set<Player> pls = new HashSet<Player>();
    			for (Player pl : e.getRecipients())
    				if(!list.contains(pl.getName()))
    					pls.add(pl);
   
    		// retainAll is skipped when no recipient was filtered out.
    		if(pls.size() < e.getRecipients().size()) 
    			e.getRecipients().retainAll(pls);
    		return;
    	}
    }
    
    /**
	   * When player quits
	   * 
	   * @param e
	   *            player quit event.
	   */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		String p = e.getPlayer().getName();
		Player pl = e.getPlayer();
		// Visibility is restored for the leaving player before the name is dropped, so a rejoin
		// starts outside the list.
		for(Player pla : getServer().getOnlinePlayers())
				pl.showPlayer(pla);
		list.remove(p);
	}
	
	/**
	   * Item click comand sender
	   * 
	   * @param event
	   * 
	   */
	@EventHandler
    public void onClick(PlayerInteractEvent event) {
    	String ma = this.getConfig().getString("Item");
		m = Material.getMaterial(ma);
        // Any interaction while holding the configured material runs /ucht as that player, so the
        // ucht.use check in onCommand still applies.
        if(event.getPlayer().getItemInHand().getType() == m) {
        	Bukkit.dispatchCommand(event.getPlayer(), "ucht"); // Send Command
        }
    }
	

}
