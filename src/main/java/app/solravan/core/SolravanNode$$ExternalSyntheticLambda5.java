/*
 * Dispatches three-argument callbacks to SolravanNode static methods, with the target chosen by a
 * byte fixed at construction. Each target takes a Long, a UniffiRustFutureContinuationCallback and
 * another Long, in that order. The first argument is cast once before the switch, and the other
 * two are cast inside each case. The result of the selected method is returned unchanged.
 */
package app.solravan.core;

import kotlin.jvm.functions.Function3;

public final /* synthetic */ class SolravanNode$$ExternalSyntheticLambda5 implements Function3 {
    /**
     * Final, so the target chosen at construction cannot change between calls.
     */
    public final /* synthetic */ byte $r8$classId;

    public /* synthetic */ SolravanNode$$ExternalSyntheticLambda5(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.$r8$classId;
        // This cast happens before any case is chosen, so a non-Long first argument throws even
        // for an id whose target would never run. A null argument passes the cast.
        Long handle = (Long) obj;
        // Ids 0 to 12 have their own cases. Id 13 and every other byte, including negatives, use
        // the default target.
        switch (b) {
            case 0:
                // The cases differ only in which SolravanNode method receives the same three
                // arguments.
                return SolravanNode.$r8$lambda$fO8L9LMy_7Razuiiochvmy_Mi3A(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 1:
                return SolravanNode.$r8$lambda$9R_1QIqgOAvKVZcQr0fvW2D_y0Q(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 2:
                return SolravanNode.$r8$lambda$zXPFUHyLasw8t8VmsClCuTEZcSY(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 3:
                return SolravanNode.$r8$lambda$vSoMuZZR7PueLoLqVLVLMc9ULIw(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 4:
                return SolravanNode.$r8$lambda$QMGWxJB4QXFLuNNzmplv2KPSBpc(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 5:
                return SolravanNode.$r8$lambda$UfI6szDNYHFPKu97Elzd7Caz2wA(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 6:
                return SolravanNode.$r8$lambda$5uQD1_S1Z7fX6kBIeoPU96lB8qE(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 7:
                return SolravanNode.$r8$lambda$J3TwiCbEghclvyYyULiU1Geyjag(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 8:
                return SolravanNode.$r8$lambda$pLKWN24i6D6ACaEf2_8AI4jN6oA(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 9:
                return SolravanNode.$r8$lambda$grNgKqZ9mVfo0TnYQom2M8Oy3ps(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 10:
                return SolravanNode.$r8$lambda$8cQViM9p98IVT2ww_Vgkx3qw6qU(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 11:
                return SolravanNode.$r8$lambda$VmZcLb5kaUv3ALYGBCub2dYoc70(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            case 12:
                return SolravanNode.$r8$lambda$Ov88zV6t4bhcVd9L8I0JbqPVyDg(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
            // Reached by any id outside 0 to 12, so a misnumbered id silently calls this method
            // instead of failing.
            default:
                return SolravanNode.$r8$lambda$e_uxm4pRti2QpRlyc8TDrPjAc_c(handle, (UniffiRustFutureContinuationCallback) obj2, (Long) obj3);
        }
    }
}
