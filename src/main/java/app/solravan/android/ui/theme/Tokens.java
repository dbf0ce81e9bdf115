/*
 * Builds the app's fixed color tokens in the static initializer, as Compose colors grouped into
 * fifteen-color Palette objects. Five named seeds each pair one color with two palettes and are
 * gathered into an ordered map. Four more palettes and four single error colors are published as
 * their own fields. Every field is final and set once when the class initializes, from literals
 * passed to Compose's Color.
 */
package app.solravan.android.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Abstract with only static members, so it cannot be instantiated directly and acts as a holder.
 */
public abstract class Tokens {
    /**
     * Keyed by seed name in insertion order (black, honey, lavender, ocean, sage), so iterating
     * keys or values yields the seeds in that sequence.
     */
    public static final LinkedHashMap<String, Seed> bloomSeeds;
    public static final Palette graphitePaper;
    public static final Palette graphiteSlate;
    public static final Palette hiveWax;
    public static final Palette hiveComb;
    /**
     * Compose's Color is an inline value class, so from Java each of these single-color fields is
     * a raw long holding the packed color, not a Color object.
     */
    public static final long hiveWaxError;
    public static final long hiveCombError;
    public static final long errorLight;
    public static final long errorDark;

    static {
        // Every Palette takes exactly fifteen colors by position, with no names, so inserting or
        // dropping one argument shifts every later slot. Each literal goes to Compose's
        // Color(Long), which reads it as a packed 32-bit ARGB value.
        Palette bloomBlackLight = new Palette(ColorKt.Color(4279769116L), ColorKt.Color(4294967295L), ColorKt.Color(4292664546L), ColorKt.Color(4279505944L), ColorKt.Color(4293256683L), ColorKt.Color(4279769116L), ColorKt.Color(4294638332L), ColorKt.Color(4294243575L), ColorKt.Color(4293848818L), ColorKt.Color(4293388268L), ColorKt.Color(4292927718L), ColorKt.Color(4279308564L), ColorKt.Color(4282598218L), ColorKt.Color(4285756284L), ColorKt.Color(4291282896L));
        Palette bloomBlackDark = new Palette(ColorKt.Color(4293059306L), ColorKt.Color(4279505944L), ColorKt.Color(4281216566L), ColorKt.Color(4293980405L), ColorKt.Color(4280690222L), ColorKt.Color(4293059306L), ColorKt.Color(4278848012L), ColorKt.Color(4278584840L), ColorKt.Color(4279505944L), ColorKt.Color(4280163876L), ColorKt.Color(4280821808L), ColorKt.Color(4293717232L), ColorKt.Color(4290953930L), ColorKt.Color(4287532696L), ColorKt.Color(4282269256L));
        // A Seed takes one color, then two palettes in the order of the locals named Light and
        // Dark. Here the seed color equals bloomBlackLight's first entry. The honey, lavender,
        // ocean and sage seed colors appear in neither of their palettes, so a seed color need not
        // match any palette entry.
        Seed bloomBlackSeed = new Seed(ColorKt.Color(4279769116L), bloomBlackLight, bloomBlackDark);
        Palette bloomHoneyLight = new Palette(ColorKt.Color(4287254784L), ColorKt.Color(4294967295L), ColorKt.Color(4294958520L), ColorKt.Color(4281079296L), ColorKt.Color(4294172875L), ColorKt.Color(4280687116L), ColorKt.Color(4294965491L), ColorKt.Color(4294701803L), ColorKt.Color(4294307044L), ColorKt.Color(4293912286L), ColorKt.Color(4293517785L), ColorKt.Color(4280228630L), ColorKt.Color(4283516218L), ColorKt.Color(4286805096L), ColorKt.Color(4292199349L));
        // The fourth color of bloomHoneyDark is the same literal as the third of bloomHoneyLight.
        // The lavender, ocean and sage pairs repeat that match, but the black pair does not, so
        // changing such a shared value in only one palette breaks the match.
        Palette bloomHoneyDark = new Palette(ColorKt.Color(4294949215L), ColorKt.Color(4283049984L), ColorKt.Color(4285086720L), ColorKt.Color(4294958520L), ColorKt.Color(4283908912L), ColorKt.Color(4294172875L), ColorKt.Color(4279702286L), ColorKt.Color(4279373322L), ColorKt.Color(4280557338L), ColorKt.Color(4281215268L), ColorKt.Color(4281938990L), ColorKt.Color(4293648857L), ColorKt.Color(4292199349L), ColorKt.Color(4288581249L), ColorKt.Color(4283516218L));
        Seed bloomHoneySeed = new Seed(ColorKt.Color(4290214175L), bloomHoneyLight, bloomHoneyDark);
        Palette bloomLavenderLight = new Palette(ColorKt.Color(4284831119L), ColorKt.Color(4294967295L), ColorKt.Color(4293516799L), ColorKt.Color(4280291399L), ColorKt.Color(4293451512L), ColorKt.Color(4280097067L), ColorKt.Color(4294834175L), ColorKt.Color(4294439674L), ColorKt.Color(4294110452L), ColorKt.Color(4293715694L), ColorKt.Color(4293320937L), ColorKt.Color(4280097568L), ColorKt.Color(4282991950L), ColorKt.Color(4286215551L), ColorKt.Color(4291478735L));
        Palette bloomLavenderDark = new Palette(ColorKt.Color(4291804670L), ColorKt.Color(4281739101L), ColorKt.Color(4283252085L), ColorKt.Color(4293516799L), ColorKt.Color(4283057240L), ColorKt.Color(4293451512L), ColorKt.Color(4279505432L), ColorKt.Color(4279176467L), ColorKt.Color(4280360740L), ColorKt.Color(4281018671L), ColorKt.Color(4281742394L), ColorKt.Color(4293320937L), ColorKt.Color(4291478735L), ColorKt.Color(4287926169L), ColorKt.Color(4282991950L));
        Seed bloomLavenderSeed = new Seed(ColorKt.Color(4286474920L), bloomLavenderLight, bloomLavenderDark);
        Palette bloomOceanLight = new Palette(ColorKt.Color(4281295500L), ColorKt.Color(4294967295L), ColorKt.Color(4291749375L), ColorKt.Color(4278197555L), ColorKt.Color(4292207863L), ColorKt.Color(4279115050L), ColorKt.Color(4294441471L), ColorKt.Color(4294046970L), ColorKt.Color(4293717748L), ColorKt.Color(4293322990L), ColorKt.Color(4292928232L), ColorKt.Color(4279770144L), ColorKt.Color(4282533710L), ColorKt.Color(4285691775L), ColorKt.Color(4290955215L));
        Palette bloomOceanDark = new Palette(ColorKt.Color(4288400379L), ColorKt.Color(4278203220L), ColorKt.Color(4279192179L), ColorKt.Color(4291749375L), ColorKt.Color(4282075224L), ColorKt.Color(4292207863L), ColorKt.Color(4279243800L), ColorKt.Color(4278914835L), ColorKt.Color(4280033316L), ColorKt.Color(4280691247L), ColorKt.Color(4281414970L), ColorKt.Color(4292928232L), ColorKt.Color(4290955215L), ColorKt.Color(4287402393L), ColorKt.Color(4282533710L));
        Seed bloomOceanSeed = new Seed(ColorKt.Color(4282219944L), bloomOceanLight, bloomOceanDark);
        Palette bloomSageLight = new Palette(ColorKt.Color(4282083641L), ColorKt.Color(4294967295L), ColorKt.Color(4290572468L), ColorKt.Color(4278198788L), ColorKt.Color(4292274383L), ColorKt.Color(4279312143L), ColorKt.Color(4294441969L), ColorKt.Color(4294047211L), ColorKt.Color(4293652453L), ColorKt.Color(4293323232L), ColorKt.Color(4292928730L), ColorKt.Color(4279835927L), ColorKt.Color(4282534208L), ColorKt.Color(4285692271L), ColorKt.Color(4290955453L));
        Palette bloomSageDark = new Palette(ColorKt.Color(4288795546L), ColorKt.Color(4278860047L), ColorKt.Color(4280504100L), ColorKt.Color(4290572468L), ColorKt.Color(4282075960L), ColorKt.Color(4292274383L), ColorKt.Color(4279243791L), ColorKt.Color(4278980619L), ColorKt.Color(4280099099L), ColorKt.Color(4280757029L), ColorKt.Color(4281480751L), ColorKt.Color(4292928730L), ColorKt.Color(4290955453L), ColorKt.Color(4287402888L), ColorKt.Color(4282534208L));
        Seed bloomSageSeed = new Seed(ColorKt.Color(4284189786L), bloomSageLight, bloomSageDark);
        // Pairs are inserted in array order. The five keys are distinct, so none replaces another.
        // A repeated key would keep its first position but take the later Seed.
        Pair[] pairs = new Pair[]{new Pair("black", bloomBlackSeed), new Pair("honey", bloomHoneySeed), new Pair("lavender", bloomLavenderSeed), new Pair("ocean", bloomOceanSeed), new Pair("sage", bloomSageSeed)};
        // Kotlin's mapCapacity(5) gives (int)(5 / 0.75 + 1) = 7. HashMap rounds that up to a table
        // of 8, whose 0.75 threshold of 6 holds all five entries without resizing.
        LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(5));
        MapsKt.putAll(map, pairs);
        bloomSeeds = map;
        // Unlike the bloom colors, the graphite and hive palettes stand alone rather than inside a
        // Seed. graphitePaper reuses one literal in its first, fourth, sixth and twelfth slots.
        graphitePaper = new Palette(ColorKt.Color(4279900440L), ColorKt.Color(4294308587L), ColorKt.Color(4293452759L), ColorKt.Color(4279900440L), ColorKt.Color(4293452759L), ColorKt.Color(4279900440L), ColorKt.Color(4294308587L), ColorKt.Color(4294045156L), ColorKt.Color(4294308587L), ColorKt.Color(4293913570L), ColorKt.Color(4293452759L), ColorKt.Color(4279900440L), ColorKt.Color(4284373588L), ColorKt.Color(4283057987L), ColorKt.Color(4292202434L));
        graphiteSlate = new Palette(ColorKt.Color(4293454573L), ColorKt.Color(4279045390L), ColorKt.Color(4279900701L), ColorKt.Color(4293454573L), ColorKt.Color(4279900701L), ColorKt.Color(4293454573L), ColorKt.Color(4279045390L), ColorKt.Color(4278913804L), ColorKt.Color(4279045390L), ColorKt.Color(4279505942L), ColorKt.Color(4279900701L), ColorKt.Color(4293454573L), ColorKt.Color(4288322721L), ColorKt.Color(4286480516L), ColorKt.Color(4280690474L));
        // hiveWax starts with the same literal as bloomHoneyLight, and hiveComb starts with the
        // same literal as bloomHoneyDark. Their later entries differ, so the two sets are edited
        // separately.
        hiveWax = new Palette(ColorKt.Color(4287254784L), ColorKt.Color(4294967295L), ColorKt.Color(4294958515L), ColorKt.Color(4281079296L), ColorKt.Color(4294239181L), ColorKt.Color(4280950548L), ColorKt.Color(4294965491L), ColorKt.Color(4294767337L), ColorKt.Color(4294503649L), ColorKt.Color(4294174167L), ColorKt.Color(4293778893L), ColorKt.Color(4280228630L), ColorKt.Color(4284239683L), ColorKt.Color(4286936682L), ColorKt.Color(4292725690L));
        hiveComb = new Palette(ColorKt.Color(4294949215L), ColorKt.Color(4281079296L), ColorKt.Color(4284103182L), ColorKt.Color(4294958515L), ColorKt.Color(4281281060L), ColorKt.Color(4293976268L), ColorKt.Color(4279374356L), ColorKt.Color(4279571735L), ColorKt.Color(4279900701L), ColorKt.Color(4280361252L), ColorKt.Color(4280887597L), ColorKt.Color(4293781213L), ColorKt.Color(4289438101L), ColorKt.Color(4287464313L), ColorKt.Color(4281610541L));
        ColorKt.Color(4286204416L);
        // Each hive palette has its own error color, kept as a single value outside the Palette,
        // beside a general light and dark pair.
        hiveWaxError = ColorKt.Color(4288555813L);
        ColorKt.Color(4294301066L);
        hiveCombError = ColorKt.Color(4293960604L);
        ColorKt.Color(4286403072L);
        ColorKt.Color(4294099278L);
        errorLight = ColorKt.Color(4290386458L);
        errorDark = ColorKt.Color(4294948011L);
    }
}
