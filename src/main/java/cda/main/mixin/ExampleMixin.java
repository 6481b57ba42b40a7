/*
 * Injects at the start of Player.getDisplayName. For two exact account names it returns a star
 * badge followed by the plain name, gold for one and green for the other, in italic. Every other
 * player keeps the normal display name.
 */
package cda.main.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class ExampleMixin {

    /**
     * Because the injection is at HEAD and cancellable, setting a return value skips the rest of
     * the original method.
     */
    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void addBadge(CallbackInfoReturnable<Component> cir) {
        Player player = (Player) (Object) this;
        // The profile name is compared with equals, so the match is exact and case-sensitive.
        String name = player.getGameProfile().name();

        if(name.equals("BadgePlayerOne")) {
            Component badge = Component.literal("★ ").withStyle(style -> style.withColor(ChatFormatting.GOLD)).withStyle(style -> style.applyFormat(ChatFormatting.ITALIC));
            // getName is used instead of getDisplayName, which would enter this injection again.
            Component finalName = Component.empty().append(badge).append(player.getName());
            cir.setReturnValue(finalName);
        }

        // This check is separate rather than an else, but the two names differ, so at most one
        // branch sets the value.
        if(name.equals("BadgePlayerTwo")){
            Component badge = Component.literal("★ ").withStyle(style -> style.withColor(ChatFormatting.GREEN)).withStyle(style -> style.applyFormat(ChatFormatting.ITALIC));
            Component finalName = Component.empty().append(badge).append(player.getName());
            cir.setReturnValue(finalName);
        }
    }
}
