// Stand-in for the server's API: a class whose event handlers a plugin registers.
package org.bukkit.event;

public interface Listener {
}
