// Stand-in for prime31's Play Game Services plug-in: one shared instance holding the sign-in helper.
package com.prime31;

public class PlayGameServicesPlugin {
    private static PlayGameServicesPlugin _instance;
    public GameHelper helper = new GameHelper();

    public static PlayGameServicesPlugin instance() {
        if (_instance == null)
            _instance = new PlayGameServicesPlugin();
        return _instance;
    }
}
