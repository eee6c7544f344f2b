// Stand-in of Forge's mod loader (FML).
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
