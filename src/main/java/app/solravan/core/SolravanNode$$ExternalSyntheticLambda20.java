/*
 * Packs many one-argument callbacks into one Function1 class. The byte given to the constructor is
 * stored once, and each invoke uses it to pick which SolravanNode static method receives the
 * argument. The argument arrives as a plain Object and is cast to Long, Unit or RustBuffer.ByValue
 * according to the chosen case. A caller must therefore pass the type its id expects, or the cast
 * throws ClassCastException before the target runs. Whatever the target returns is handed back
 * unchanged.
 */
package app.solravan.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 that calls one SolravanNode static method, picked by $r8$classId. Each id
 * names a different function, so renumbering a case breaks every caller built with that id.
 */
public final /* synthetic */ class SolravanNode$$ExternalSyntheticLambda20 implements Function1 {
    /**
     * Final and set only in the constructor, so an instance keeps dispatching to the same target
     * for its whole life.
     */
    public final /* synthetic */ byte $r8$classId;

    public /* synthetic */ SolravanNode$$ExternalSyntheticLambda20(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Ids 0 to 28 have explicit cases. Any other byte falls to the default, which casts to
        // Long: for example, id 19 casts its argument to RustBuffer.ByValue, while id 30 or id -1
        // both reach the default target.
        switch (this.$r8$classId) {
            case 0:
                return SolravanNode.$r8$lambda$HlPRtXizHNP4i8oXxvqatVLdkt0((Unit) obj);
            case 1:
                return SolravanNode.$r8$lambda$EcZtPsjB65nSdqutmKrrbYgBDLI((Long) obj);
            case 2:
                return SolravanNode.$r8$lambda$TL0nwqse5TnL9HCupoIwjYyrI2M((Unit) obj);
            case 3:
                return SolravanNode.$r8$lambda$Ug3W7vyNKsFO3hN5PCbVry2NsMY((Long) obj);
            case 4:
                return SolravanNode.$r8$lambda$CTjS64F2clQWiBM1H24o1SDcaAY((Unit) obj);
            case 5:
                return SolravanNode.$r8$lambda$IiBDqIwNPHqa7k0zWEbxe_Jw21Y((Long) obj);
            case 6:
                return SolravanNode.$r8$lambda$dlyu47bfMFs2Zj1goK6cphbVPHY((Unit) obj);
            case 7:
                return SolravanNode.$r8$lambda$GrKXFtH2Hvg2qhjJS94_d_1J5D4((Long) obj);
            case 8:
                return SolravanNode.$r8$lambda$2jzpGXt3LU71XizQ4svtBITt95g((Unit) obj);
            case 9:
                return SolravanNode.$r8$lambda$lcfUu03SQ9RJ43GfpY9bEjgwH40((Long) obj);
            case 10:
                return SolravanNode.$r8$lambda$mYJmdE_lYFB_YruT1YlJqAAc0GM((Unit) obj);
            case 11:
                return SolravanNode.$r8$lambda$Ctkq0n4rii1V5Hypu2vFtTScBzM((Long) obj);
            case 12:
                return SolravanNode.$r8$lambda$FeaacU6_Mtd4kT3abM6z88DdQ9E((Unit) obj);
            case 13:
                return SolravanNode.$r8$lambda$bY5z36eT1Fpq0bhHWf1gaL0U6NU((Long) obj);
            case 14:
                return SolravanNode.$r8$lambda$hBCy579DIR_d03_YiAqvGCnPd7Y((Unit) obj);
            case 15:
                return SolravanNode.$r8$lambda$z1BuW9PqXRV9lMI8Th_p3b40_fc((Long) obj);
            case 16:
                return SolravanNode.$r8$lambda$cjS9_PqSsk8Zndm2vars_QzgUmQ((Long) obj);
            case 17:
                return SolravanNode.$r8$lambda$Jw8A5bJApZnAKpHQkevzakCE3cQ((Unit) obj);
            case 18:
                return SolravanNode.$r8$lambda$kgkYjcDEAb67y7KuGUFQearW_e0((Long) obj);
            case 19:
                // Ids 19 and 24 are the only cases here that take a RustBuffer.ByValue; every
                // other case takes a Long or a Unit.
                return SolravanNode.$r8$lambda$fJrdHJuUchmWjiqPqpXYZU2hmqQ((RustBuffer.ByValue) obj);
            case 20:
                return SolravanNode.$r8$lambda$U_aJS1Gy9tGwBOrYcZeBaR9eFrs((Long) obj);
            case 21:
                return SolravanNode.$r8$lambda$6NkSIw_J3MddELBKYVJs5v_UH_s((Unit) obj);
            case 22:
                return SolravanNode.$r8$lambda$y_trgKutyrmCRbdf7YI149mRrkQ((Unit) obj);
            case 23:
                return SolravanNode.$r8$lambda$hvtiD76xlq9CFWbMvA8DYdjyjZg((Long) obj);
            case 24:
                return SolravanNode.$r8$lambda$IF6555cquimUz3UkSkPfaLU3BK0((RustBuffer.ByValue) obj);
            case 25:
                return SolravanNode.$r8$lambda$EFSOHaPwUGJn__L7z5bueIHW68I((Long) obj);
            case 26:
                return SolravanNode.$r8$lambda$tJiWJcBy815m9r2hRwitJhVSvzQ((Unit) obj);
            case 27:
                return SolravanNode.$r8$lambda$pYy9BZZ2eePqxWS8pH7niT0wvD4((Long) obj);
            case 28:
                return SolravanNode.$r8$lambda$lieG8x5TqseTDJuK3XGED05M_yg((Unit) obj);
            default:
                // Catches every byte outside 0 to 28, including negative values, so an
                // out-of-range id never fails the switch itself. It can still fail the Long cast
                // if the caller passes a different type.
                return SolravanNode.$r8$lambda$b6KirC9eEcniXD8paqwIy1IhOI4((Long) obj);
        }
    }
}
