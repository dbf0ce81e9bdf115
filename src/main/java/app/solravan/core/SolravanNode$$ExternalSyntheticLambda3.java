/*
 * Routes one-argument callbacks through a single Function1 class, using a byte that is chosen at
 * construction and read on every invoke. Each case casts the Object argument to the type its
 * SolravanNode target expects (Long, Unit or RustBuffer.ByValue), calls that static method and
 * returns its result as is. Passing an argument of the wrong type for the stored id throws
 * ClassCastException at the cast. This happens before any SolravanNode code runs.
 */
package app.solravan.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * This uses the same id-based dispatch as the other SolravanNode Function1 classes, but with its
 * own numbering. Id 1 here takes a RustBuffer.ByValue and is unrelated to id 1 in those classes.
 */
public final /* synthetic */ class SolravanNode$$ExternalSyntheticLambda3 implements Function1 {
    /**
     * Never reassigned after the constructor, so the chosen target stays fixed for the life of the
     * instance.
     */
    public final /* synthetic */ byte $r8$classId;

    public /* synthetic */ SolravanNode$$ExternalSyntheticLambda3(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Bytes 0 to 28 match explicit cases. Every other byte value, negative ones included, goes
        // to the default branch; for instance, id 29 and id -5 reach the same Long-taking target.
        switch (this.$r8$classId) {
            case 0:
                return SolravanNode.$r8$lambda$LMCxIsp5coPR_g4ngROrSmsM8tw((Long) obj);
            case 1:
                // This is the only case in this class that expects a RustBuffer.ByValue; the
                // others take Long or Unit.
                return SolravanNode.$r8$lambda$_FzYU98h1fCkI6P7Wn5F8egAb1w((RustBuffer.ByValue) obj);
            case 2:
                return SolravanNode.$r8$lambda$1Q3EDzDXsVb5mv0ETMErhAlQSFQ((Long) obj);
            case 3:
                return SolravanNode.$r8$lambda$PfLobjR481vEIsW80L7wtF_4PYk((Unit) obj);
            case 4:
                return SolravanNode.$r8$lambda$FFeJOJo4iE11IoPjRqp10Xiob08((Long) obj);
            case 5:
                return SolravanNode.$r8$lambda$bCCINbHoJ8rCa6LVzm53kPFTObY((Unit) obj);
            case 6:
                return SolravanNode.$r8$lambda$RNCCBEN2FtC8f6uzOvVIa7_lh0Y((Long) obj);
            case 7:
                return SolravanNode.$r8$lambda$qf_60Q_j0puFcC3MDuIl_GrNO2I((Unit) obj);
            case 8:
                return SolravanNode.$r8$lambda$9xEwvKbDkMc65h85Hvha4Xoxt_8((Long) obj);
            case 9:
                return SolravanNode.$r8$lambda$CK7_Gr3Jw6ExvtUCAerNXM4aSao((Long) obj);
            case 10:
                return SolravanNode.$r8$lambda$H4iBFmTMBzlPqrgGrvq_oNAb_eo((Long) obj);
            case 11:
                return SolravanNode.$r8$lambda$QBLRtOHHWD1OlMrSt_ArvqT85cE((Unit) obj);
            case 12:
                return SolravanNode.$r8$lambda$EAou6GrGCuMtO12JNo5yrvWzaF4((Long) obj);
            case 13:
                return SolravanNode.$r8$lambda$uFoxC5DB_gyVe_b5_IzesEVOqhE((Unit) obj);
            case 14:
                return SolravanNode.$r8$lambda$E6exX5vlMoIH3lJ4fBKEI_ZIFXg((Long) obj);
            case 15:
                return SolravanNode.$r8$lambda$5_cnajnKGmBjCKew7ttR_JK63vU((Unit) obj);
            case 16:
                return SolravanNode.$r8$lambda$6xb4UDtrNxuauLarl_a_gp3PAcY((Long) obj);
            case 17:
                return SolravanNode.$r8$lambda$EK9cQvsoheIVDNA_DaQbnCq_B_k((Unit) obj);
            case 18:
                return SolravanNode.$r8$lambda$pDdqQHW9Ues3m_veAUZxReQKL84((Unit) obj);
            case 19:
                return SolravanNode.$r8$lambda$1iGU9lbac4ZZDhmtvac57BfB7OM((Long) obj);
            case 20:
                return SolravanNode.$r8$lambda$PPlaRYUjvIuTFGSMO9Gw6uMwgPI((Unit) obj);
            case 21:
                return SolravanNode.$r8$lambda$G5XEtprG06A_KTzv_msSs2CGTX0((Long) obj);
            case 22:
                return SolravanNode.$r8$lambda$GpbUp3on_cssBkmCzRfqA5gYo0k((Unit) obj);
            case 23:
                return SolravanNode.$r8$lambda$fGU5FoxsgyahZZqttNwtioG1aM8((Long) obj);
            case 24:
                return SolravanNode.$r8$lambda$JKrMAXu7D1x4rMSJEStldS3ke8s((Long) obj);
            case 25:
                return SolravanNode.$r8$lambda$Lj7NFpNBZlW_ClurrnobqE_Sc0g((Long) obj);
            case 26:
                return SolravanNode.$r8$lambda$EE_UPgDUIXEw9JZEIggOzoBJeTs((Unit) obj);
            case 27:
                return SolravanNode.$r8$lambda$3PdzA6T_FvTEec0OX1I_EACFl_0((Long) obj);
            case 28:
                return SolravanNode.$r8$lambda$wHHDGOV6hlsaKGYzkO_TvFkdYiQ((Unit) obj);
            default:
                // The fallback for all unmatched ids. It casts to Long, so a Unit or
                // RustBuffer.ByValue sent with an unmatched id throws here.
                return SolravanNode.$r8$lambda$x0AjdgICvbc6GMu5_Spt7Vs2Xow((Long) obj);
        }
    }
}
