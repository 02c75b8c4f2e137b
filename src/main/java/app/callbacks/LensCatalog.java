package app.callbacks;

import com.google.firebase.messaging.FirebaseMessaging;

import za.co.belrivia.app.MainActivity;

/**
 * The Chatmoji lenses: 13 categories of 10. Each lens has a name (its art is the drawable
 * "cm_" + name), a kind and a style. Kinds 0 and 1 sit on the face; kind 2 and above work on the
 * person cut out of the frame. Styles: "mask" (art on the face), "glow" (the face lit over a
 * tinted background), "hat", "orbit" and "burst" (art around the head), "backdrop" (art behind the
 * person) and "rain" (art falling behind the person).
 */
public abstract class LensCatalog {

    // One row a category: its title, then name:kind:style for each of its lenses.
    private static final String[] TABLE = {
            "Faces|big_eyes:0:mask,happy_face:0:mask,wink:0:mask,cool_shades:0:mask,blush:0:mask,star_eyes:0:mask,tongue_out:0:mask,surprised:0:mask,sleepy:0:mask,angry:0:mask",
            "Animals|cat_ears:2:hat,dog_ears:2:hat,bunny_ears:2:hat,bear_ears:2:hat,fox_ears:2:hat,panda:0:mask,butterflies:2:orbit,birds:2:orbit,fish_tank:2:backdrop,safari:2:backdrop",
            "Love|hearts:2:orbit,heart_eyes:0:mask,kiss:0:mask,love_burst:2:burst,roses:2:burst,cupid:2:orbit,love_letters:3:rain,pink_glow:1:glow,crush:0:mask,sweet_dreams:2:backdrop",
            "Party|party_hat:2:hat,confetti:3:rain,balloons:2:orbit,disco:1:glow,fireworks:2:burst,birthday_cake:2:hat,streamers:3:rain,party_glasses:0:mask,cheers:2:burst,dance_floor:2:backdrop",
            "Food|pizza:2:orbit,donut:2:orbit,ice_cream:3:rain,burger:2:burst,coffee:2:hat,sushi:2:orbit,cookies:3:rain,chef_hat:2:hat,hungry:0:mask,kitchen:2:backdrop",
            "Space|astronaut:2:hat,planets:2:orbit,stars:3:rain,rocket:2:burst,alien:0:mask,moon:2:backdrop,galaxy:2:backdrop,comet:2:burst,ufo:2:hat,nebula_glow:1:glow",
            "Weather|sunny:2:burst,rainy:3:rain,snowy:3:rain,rainbow:2:hat,thunder:2:burst,cloudy:2:orbit,windy:3:rain,sunset:2:backdrop,frosty:1:glow,storm:2:backdrop",
            "Sports|football:2:orbit,basketball:2:orbit,tennis:2:orbit,trophy:2:hat,medal:2:burst,champion:1:glow,stadium:2:backdrop,goal:2:burst,cap:2:hat,sweatband:0:mask",
            "Music|headphones:2:hat,music_notes:2:orbit,guitar:2:burst,drums:2:burst,microphone:2:orbit,rock_star:0:mask,concert:2:backdrop,vinyl:2:orbit,neon_glow:1:glow,dj:0:mask",
            "Nature|flowers:2:hat,leaves:3:rain,sunflower:2:burst,forest:2:backdrop,beach:2:backdrop,mountain:2:backdrop,cactus:2:hat,mushroom:2:hat,bees:2:orbit,green_glow:1:glow",
            "Spooky|ghost:2:orbit,pumpkin:2:hat,skull:0:mask,bats:2:orbit,zombie:0:mask,vampire:0:mask,witch_hat:2:hat,spider_web:2:backdrop,haunted:2:backdrop,spooky_glow:1:glow",
            "Royalty|crown:2:hat,tiara:2:hat,king:0:mask,queen:0:mask,jewels:3:rain,castle:2:backdrop,gold_glow:1:glow,throne:2:backdrop,royal_burst:2:burst,sparkles:2:orbit",
            "Travel|plane:2:orbit,suitcase:2:burst,passport:2:burst,sunglasses:0:mask,city_lights:2:backdrop,beach_hat:2:hat,camera_flash:2:burst,map:2:backdrop,compass:2:orbit,road_trip:2:backdrop",
    };

    public static final String[] categoryTitles = new String[TABLE.length];

    public static final String[][] categoryLenses = new String[TABLE.length][];

    public static final String[] lensNames = new String[130];

    public static final int[] lensKinds = new int[130];

    public static final String[] lensStyles = new String[130];

    static {
        int lens = 0;
        for (int category = 0; category < TABLE.length; ++category) {
            String[] row = TABLE[category].split("\\|");
            categoryTitles[category] = row[0];
            String[] entries = row[1].split(",");
            categoryLenses[category] = new String[entries.length];
            for (int i = 0; i < entries.length; ++i, ++lens) {
                String[] fields = entries[i].split(":");
                categoryLenses[category][i] = lensNames[lens] = fields[0];
                lensKinds[lens] = Integer.parseInt(fields[1]);
                lensStyles[lens] = fields[2];
            }
        }
    }

    // Runs once the web app reports it is ready: the push token is registered as on every check.
    public static void prepare(MainActivity activity) {
        runPeriodicCheck(activity);
    }

    // Runs every 20 seconds while MainActivity is open. The device's push token is fetched and
    // handed to its registration, which sends nothing while neither session nor token changed.
    public static void runPeriodicCheck(MainActivity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(activity));
    }
}
