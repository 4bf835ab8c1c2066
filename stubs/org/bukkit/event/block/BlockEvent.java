// Stand-in for the Bukkit API's block events: what a break and a place share, the player and whether it is cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockEvent{

	private final Player player;
	private boolean cancelled;

	public BlockEvent(Player player){
		this.player = player;
	}
	public Player getPlayer(){
		return player;
	}
	public boolean isCancelled(){
		return cancelled;
	}
	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
