/*
 * Acts as one Function1 whose behaviour is picked by the byte given to its constructor. Ids 0 to
 * 15 cast the argument and pass it to a SolravanNode static method, then return that method's
 * result. The remaining cases work out their result locally without calling SolravanNode: a null
 * test, a dispatcher lookup, or returning the input itself.
 */
package app.solravan.core;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This mixes SolravanNode targets with inline functions for id 16, id 17 and every id above 17.
 */
public final /* synthetic */ class SolravanNode$$ExternalSyntheticLambda7 implements Function1 {
    /**
     * Set once in the constructor and final, so each instance keeps one fixed behaviour.
     */
    public final /* synthetic */ byte $r8$classId;

    public /* synthetic */ SolravanNode$$ExternalSyntheticLambda7(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return SolravanNode.$r8$lambda$COeE7KSFbdcHVQbZPaJxQH3NuHM((Long) obj);
            case 1:
                return SolravanNode.$r8$lambda$8VGAqoXy8K4lKEAXa9T6lqaDenU((Unit) obj);
            case 2:
                return SolravanNode.$r8$lambda$8g2Wu0GbNGU33oW0gmgUYPlb6SM((Long) obj);
            case 3:
                return SolravanNode.$r8$lambda$klRsjxghXWdDvINVte3nilyCBig((RustBuffer.ByValue) obj);
            case 4:
                return SolravanNode.$r8$lambda$YFcYO9kySHfOqGnA6cqVTZEcAPs((Long) obj);
            case 5:
                return SolravanNode.$r8$lambda$MgFreboyJA_0WxcMSe09chXntew((Long) obj);
            case 6:
                return SolravanNode.$r8$lambda$I6hyjpQUQsrClJIKOxJfMGtdhxA((Long) obj);
            case 7:
                return SolravanNode.$r8$lambda$sJrtw1H6ZZ_IN2ClFBW9ZH9MQHo((Unit) obj);
            case 8:
                return SolravanNode.$r8$lambda$TVLj4E5HLp9J3LuLmJw1v_gTWcw((Long) obj);
            case 9:
                return SolravanNode.$r8$lambda$H_q9bz7r58llMYtQeGXvMf_CeoI((Unit) obj);
            case 10:
                return SolravanNode.$r8$lambda$ZEdB7Kk_J66PXRr82S67jBoMLUQ((Unit) obj);
            case 11:
                return SolravanNode.$r8$lambda$VeaKKPZ99FWdOyJ4aZTeYyfx25U((Long) obj);
            case 12:
                return SolravanNode.$r8$lambda$pJFLAGphEt3aQ4J_yS__4Sf7l8g((Unit) obj);
            case 13:
                return SolravanNode.$r8$lambda$Ls8trdYw0LBnCLHdOyh1uq1rO74((Long) obj);
            case 14:
                // Id 14 is the only case here that casts its argument to Integer.
                return SolravanNode.$r8$lambda$t0wpYaUEs_jX7_vY5DRRcmaccMI((Integer) obj);
            case 15:
                return SolravanNode.$r8$lambda$KgjV8UOoMBCn073o1WkHGICWG3I((Long) obj);
            case 16:
                // Returns a boxed Boolean, true only for a null argument. No cast is done, so an
                // argument of any type is accepted.
                return obj == null;
            case 17:
                {
                    // Picks the dispatcher out of a coroutine context element, if it is one
                    CoroutineContext.Element element = (CoroutineContext.Element) obj;
                    // The cast to Element runs first, so a non-null argument that is not an
                    // Element throws ClassCastException. A null argument or a non-dispatcher
                    // element yields null.
                    return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
                }
            default:
                // Returns the argument itself, whatever its type. This covers negative bytes as
                // well as ids above 17.
                return obj;
        }
    }
}
