// Stand-in for the Tapsell ad service (not the real SDK): options for showing an ad.
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public void setBackDisabled(boolean backDisabled) {
    }

    public void setBackDisabledToastMessage(String message) {
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setRotationMode(int rotationMode) {
    }
}
