// Stand-in for the Bukkit API's ChatColor: the colour codes are handed on to bungeecord-chat.
package org.bukkit;

public class ChatColor{

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
