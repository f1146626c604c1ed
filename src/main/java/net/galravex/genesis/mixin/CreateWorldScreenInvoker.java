package net.galravex.genesis.mixin;

import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Lets the world designer create the world the way the Create World screen's own button does.
 */
@Mixin(class_525.class)
public interface CreateWorldScreenInvoker {

    /**
     * Runs the screen's own create-world step, so the designer and the button share one path.
     */
    @Invoker("method_2736")
    void genesis_createWorld();
}
