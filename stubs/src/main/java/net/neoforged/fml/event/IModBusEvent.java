// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent: marks events posted on a mod's bus (the mod bus accepts only these, the game bus none of them).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
