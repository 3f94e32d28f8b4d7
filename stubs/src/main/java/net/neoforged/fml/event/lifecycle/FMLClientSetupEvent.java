// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: posted on the mod bus after common setup.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
