/*
 * Bukkit plugin that lets a player toggle hiding every other player from their own view, using a
 * shared list of player names. The toggle is reached by the ucht command or by clicking with a
 * configured item, which the join handler places into a configured slot. Joining players are
 * hidden from everyone already in the list. When the config enables it, chat sent by listed
 * players is cancelled and listed players are removed from chat recipients. Quitting restores the
 * player's view and drops their name from the list.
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
import org.bukkit.ChatColor;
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

public class main extends JavaPlugin implements Listener{

	/**
	 * Names of players who currently hide others, read and changed by the command, join, chat,
	 * quit and click handlers. Vector's synchronized methods matter here because the chat event
	 * can fire off the main server thread.
	 */
	private List<String> list = new Vector<String>();
	public static Logger logger = Logger.getLogger("Minecraft");
	public static boolean update = false;
	public static String name = "";
	public static long size = 0;
	/**
	 * Set to 1 only when the update check reports UPDATE_AVAILABLE; the join handler reads it to
	 * decide whether to notify players.
	 */
	public static int upd = 0;
	public static int doit = 0;
	public Material m;
	public Material mn;
	public static main plugin; 
	
	
	public void onEnable(){
		// Writes the bundled config only if none exists yet, so the getConfig reads that follow
		// find the keys.
		saveDefaultConfig();
        final Boolean updatemsg = getConfig().getBoolean("Is-Update-notifier-Enable");
        final Boolean pluginm = getConfig().getBoolean("Is-Plugin-metrics-Enable");
		logger.info("Config file is loaded");
		getServer().getPluginManager().registerEvents(this, this);
		if(updatemsg){
            final Updater updater = new Updater(this, 67373, this.getFile() , Updater.UpdateType.NO_DOWNLOAD, true); 
            Updater.UpdateResult result = updater.getResult();
            switch(result)
            {
                case NO_UPDATE:
                	getLogger().info("Made by Vexlin");
                    break;
                case FAIL_DOWNLOAD:
                	logger.warning("FAIL_DBO");
                    break;
                case FAIL_DBO:
                	logger.warning("No update");
                    break;
                case FAIL_BADID:
                	logger.warning("FAIL_BADID Plz Write to Vexlin if you see this");
                    break;
                case FAIL_APIKEY:
                	logger.warning("FAIL_APIKEY Plz Write to Vexlin if you see this");
                    break;
                case UPDATE_AVAILABLE:
                	upd = 1;
                    break;
                default:
                    break;
            }
		}
		if(pluginm){
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) { // Failed to submit the stats :-(
        	logger.warning("could not send stats to mcstats");
        }
		}
	}
	public void onDisable(){
		logger.warning("UserCanRecYT has failed loading");
	}
	/**
	 * Only players running ucht are handled: no arguments toggles hiding, and "reload" reloads the
	 * config. The method returns true on every path, so Bukkit never prints a usage message.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args){
		final String sendplay = sender.getName();
		final String pre = getConfig().getString("Prefix");
		String noper = getConfig().getString("No-permission-Message");
		final String en = getConfig().getString("Enable-message");
		final String dis = getConfig().getString("Disable-message");
		// Null for console senders, but p is only used inside the instanceof Player branch below.
		final Player p = (sender instanceof Player) ? (Player)sender : null;
		if ((sender instanceof Player)&& (cmd.getName().equalsIgnoreCase("ucht"))){
		if (args.length <= 0) {
            if(sender.hasPermission("ucht.use")){
                // Toggle: a player in the list has everyone else hidden from view
                if (this.list.contains(sendplay)) {
                    // Removing the name and showing every online player reverses the earlier hide.
                    this.list.remove(sendplay);
                    for (Player pla : getServer().getOnlinePlayers()) 
                    {
                    	p.showPlayer(pla);
                    }
                    sender.sendMessage(pre + dis);
                    return true;
                }
                // Example: if A runs ucht while B and C are online, A's name is added and B and C
                // vanish from A's view; B and C still see A.
                this.list.add(sendplay);
                for (final Player pla : this.getServer().getOnlinePlayers()) {
                    p.hidePlayer(pla);
                }
                sender.sendMessage(pre + en);
                return true;
            }
            sender.sendMessage(noper);
        }
        else if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("reload")) {
            this.reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', (pre + "Reload done!")));
        }
		}
		return true;
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Config values are read again on every join, so a reload takes effect for later joins.
		final List <String> l = getConfig().getStringList("Lore");
		final String cn = getConfig().getString("CustomName");
		final int slot = getConfig().getInt("ItemSlot");
		final String material = getConfig().getString("Item");
		m = Material.getMaterial(material);
		ItemStack giveItem = new ItemStack(m, 1);
		ItemMeta im = giveItem.getItemMeta();
		Player p = e.getPlayer();
		if(upd == 1){
		if(p.hasPermission("ucht.update")){
			p.sendMessage("[Update]: Update found plz visit: http://dev.bukkit.org/bukkit-plugins/ucht/");
		}
		}
		// Players who hide others don't see the newcomer either
		for (Player pla : getServer().getOnlinePlayers()) {
			if (this.list.contains(pla.getName())) pla.hidePlayer(p);
		}
		if(e.getPlayer().hasPermission("ucht.use")){
			// When a matching stack is already present, the meta is filled in on the local copy
			// only and nothing is placed in the inventory.
			if(e.getPlayer().getInventory().contains(new ItemStack(m, 1))){
				if(cn!=null){
          			   im.setDisplayName(ChatColor.translateAlternateColorCodes('&', cn));
          		   }
          		   if(l!=null){
          			   im.setLore(l);
          		   }
			}
			else{
				if(cn!=null){
         			   im.setDisplayName(ChatColor.translateAlternateColorCodes('&', cn));
         		   }
         		   if(l!=null){
         			   im.setLore(l);
         		   }
            giveItem.setItemMeta(im);
            // ItemSlot counts from 1, while setItem counts from 0: ItemSlot 1 becomes index 0, the
            // first hotbar slot.
            e.getPlayer().getInventory().setItem((slot - 1 ), giveItem);
			}
      }
	}
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Boolean chat = getConfig().getBoolean("Enable-chat-block");
		// With chat blocking off, the event passes through unchanged.
		if(chat){
		// A listed player's own message is cancelled outright.
		if(this.list.contains(e.getPlayer().getName())){
		e.setCancelled(true);
		}
		
		// Players who hide others do not receive chat either
		Set<Player> pls =  new HashSet<Player>();
		for(Player pl : e.getRecipients()){
			if(!(this.list.contains(pl.getName()))){
				pls.add(pl);
			}
		}
		// The recipient set is only shrunk when a listed player was found: with 5 recipients and 2
		// listed, 3 remain.
		if(pls.size() < e.getRecipients().size()){
		e.getRecipients().retainAll(pls);
	}
		}
		else return;
	}
   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent e){
	   String p = e.getPlayer().getName();
	   Player pl = e.getPlayer();
	   for (Player pla : getServer().getOnlinePlayers()) 
       {
       	// Shows every online player to the one leaving, so their view is restored before their
       	// name leaves the list.
       	pl.showPlayer(pla);
       }
	   // With the name gone, a later rejoin starts with nobody hidden from this player.
	   this.list.remove(p);
   }
   
   @EventHandler
	  public void onClick(PlayerInteractEvent event) {
	  
		 final String ma = getConfig().getString("Item");
		    // Material and name are read again on each interaction, so a reload changes which item
		    // triggers the toggle.
		    m = Material.getMaterial(ma);
		   final String cn = getConfig().getString("CustomName");
		   final String dn = ChatColor.translateAlternateColorCodes('&', cn);
		   final ItemMeta meta = event.getPlayer().getItemInHand().getItemMeta();
		   // Null when the held item has no meta, such as an empty hand, which then fails the
		   // match below.
		   final String cdn = (meta != null) ? meta.getDisplayName() : null;
		  
		  
		 // Both the material and the colour-translated display name must match before the toggle
		 // runs.
		 if((event.getPlayer().getItemInHand().getType() == m) && (cdn != null) && (dn.equals(cdn))){
	   // Runs ucht as the player, so onCommand's permission check still applies.
	   Bukkit.dispatchCommand(event.getPlayer(),"ucht");
	  }
	  }
	   
	}
