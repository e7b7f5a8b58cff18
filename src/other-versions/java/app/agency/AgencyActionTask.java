/*
 * Runs one of four deferred actions, chosen by kind, when provide() is called, and casts target
 * and arg to the types that branch expects. Two branches build agency dialogs whose buttons pass
 * the chosen member or invite on to DialogChoiceListener. One opens the gallery screen for a
 * listing, and the last searches text with a regex. The dialog and navigation branches return the
 * unit value, and the regex branch returns a match or null. The kind must agree with the runtime
 * types of target and arg, or the casts throw ClassCastException.
 */
package app.agency;

import android.content.Context;
import android.content.Intent;

import com.elnotro.imobiliaria.data.AgencyInvite;
import com.elnotro.imobiliaria.data.AgencyMember;
import com.elnotro.imobiliaria.data.Listing;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;
import com.elnotro.imobiliaria.ui.gallery.GalleryActivity;

import alerts.AlertParams;

import app.text.MatchedText;
import app.text.SerializableRegex;

import base.UnitValue;

import callbacks.ValueProvider;

import dialogs.AlertDialogBuilder;

import java.util.regex.Matcher;

import lang.Intrinsics;

import strings.TextFormat;

public final class AgencyActionTask implements ValueProvider {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * Arguments arrive in the order target, kind, data, which differs from the field order.
     */
    public AgencyActionTask(Object obj, int i, Object data) {
        this.kind = i;
        this.target = obj;
        this.arg = data;
    }

    @Override
    public final Object provide() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object member = this.arg;
        Object activity = this.target;
        switch (i) {
            case 0: {
                final AgencyActivity agencyActivity = (AgencyActivity) activity;
                final AgencyMember m = (AgencyMember) member;
                final int zero = AgencyActivity.ZERO;
                // The order of these labels sets the which index given to DialogChoiceListener
                // kind 1 and then to MemberRoleUpdater, so tapping "Remover da equipa" sends 3.
                final String[] options = (String[]) new String[]{"Tornar consultor", "Tornar gestor", "Tornar dono", "Remover da equipa"};
                final AlertDialogBuilder b = new AlertDialogBuilder((Context) agencyActivity);
                ((AlertParams) b.params).title = m.getName();
                b.setItems((CharSequence[]) options, new DialogChoiceListener(agencyActivity, 1, m));
                b.setCancelButton();
                b.show();
                return unit;
            }
            case 1: {
                final AgencyActivity agencyActivity2 = (AgencyActivity) activity;
                final AgencyInvite inv = (AgencyInvite) member;
                final int zero2 = AgencyActivity.ZERO;
                final AlertDialogBuilder b2 = new AlertDialogBuilder((Context) agencyActivity2);
                AlertParams params = (AlertParams) b2.params;
                params.title = "Cancelar convite";
                params.message = TextFormat.concat("O link enviado para ", inv.getEmail(), " deixa de funcionar.");
                // Only the confirm button gets a listener. It passes the invite to
                // DialogChoiceListener kind 0, which launches the cancellation using the invite
                // id.
                params.positiveListener = new DialogChoiceListener(agencyActivity2, 0, inv);
                params.positiveText = "Cancelar convite";
                params.negativeText = "Manter";
                b2.show();
                return unit;
            }
            case 2: {
                final DetailActivity detailActivity = (DetailActivity) activity;
                final Listing listing = (Listing) member;
                final int marker = DetailActivity.MARKER;
                String id = listing.getId();
                Intrinsics.checkNotNullParameter(id, "id");
                // The listing id goes under the extra key listing_id.
                Intent intent = new Intent((Context) detailActivity, GalleryActivity.class).putExtra("listing_id", id);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                detailActivity.startActivity(intent);
                return unit;
            }
            default: {
                SerializableRegex rx = (SerializableRegex) activity;
                CharSequence input = (CharSequence) member;
                Intrinsics.checkNotNullParameter(input, "input");
                Matcher matcher = rx.pattern.matcher(input);
                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                // find(0) resets the matcher and searches from the first character. With pattern
                // [0-9]+ and input "T2 flat" it yields a MatchedText for "2", and with no match
                // the branch returns null.
                return !matcher.find(0) ? null : new MatchedText(matcher, input);
            }
        }
    }
}
