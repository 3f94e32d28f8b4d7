// Stand-in for NeoForge's net.neoforged.fml.config.IConfigSpec: what a mod hands to ModContainer.registerConfig.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
