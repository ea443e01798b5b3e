/*
 * Models one player for display: username, avatar value, full name, money balance, win and loss
 * counts, and picture bytes. Changes to picture, money and full name are pushed to an attached
 * AvatarView, while the other setters notify nobody. Money updates go through a sequence check so
 * an older BalanceSequence cannot overwrite a newer one, and formatMoney shortens amounts to K and
 * M strings.
 */
package com.belrotro.vgs.client.core.avatar;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.common.api.BalanceSequence;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Avatar {
    /**
     * Whose seat an in-game avatar popup is for: the user's own, another player's, or an empty one.
     */
    public enum AvatarType {
        MAIN, OTHER, EMPTY
    }

    /**
     * The only input to equals and hashCode, so two Avatars with the same username are equal
     * whatever their picture, money or counts.
     */
    private final String username;
    private String avatar;
    private String fullname;
    private AvatarView avatarView;
    private BalanceSequence money;
    private Integer winCount, loseCount;

    /**
     * Volatile because setPicture may be called from an executor task, as in RootAvatarInitiator,
     * while other threads read the picture.
     */
    private volatile byte[] picture;
    private volatile byte[] defaultPicture;

    public Avatar(final String username) {
        this.username = username;
    }

    public Avatar(final String username, final BalanceSequence money) {
        this.username = username;
        this.money = money;
    }

    public boolean isLink(){
        if (!hasAvatar()) return false;

        // Any occurrence of http in the value counts, not only a leading one.
        return avatar.indexOf("http") != -1;
    }

    public boolean hasAvatar(){
        return avatar != null;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public byte[] getPicture() {
        return picture;
    }

    public byte[] getDefaultPicture() {
        return defaultPicture;
    }


    public void setPicture(byte[] picture) {
        this.picture = picture;
        if (avatarView != null)
            avatarView.pictureChanged();
    }

    public void setDefaultPicture(byte[] picture) {
        // Null or zero-length input is ignored and any earlier default picture is kept; no view is
        // notified either way.
        if(picture != null && picture.length != 0)
            this.defaultPicture = picture;
    }

    public AvatarView getAvatarView() {
        return avatarView;
    }

    public BalanceSequence getMoney() {
        return money;
    }

    public String getMoneyString() {
        if (money != null)
            return formatMoney(money.getBalance());

        return "";
    }

    public String getMoneyStringDetail() {
        if (money != null)
            return StringUtil.formatMoney(money.getBalance());

        return "";
    }

    /**
     * Worked cases: 150000 gives k=150 and 150K; 150500 gives 150.5K; 2500000 gives k=2500 and
     * 2.5M; 3000000 gives 3M; 99999 falls to the last branch and prints 99.999 with a dot as
     * grouping separator. Negative amounts and amounts of ten billion or more also take the last
     * branch.
     */
    public static String formatMoney(final long value) {
        final long k = value / 1000L;
        String kUnit = "K";
        String mUnit = "M";
        String result;

        if (k >= 100 && k < 1000) {
            if (value % 1000 == 0) {
                result = (k + kUnit);
            } else {
                float kFloat = (float) value / 1000;
                String kStringFormat = String.format("%.1f", kFloat) + kUnit;
                result = kStringFormat.replace(",", ".");
            }
        } else if (k >= 1000 && k < 10000000) {
            // This branch works from k, so the last three digits of value never change the result:
            // 2500999 still shows 2.5M.
            if (k % 1000 == 0) {
                result = (k / 1000 + mUnit);
            } else {
                float mFloat = (float) k / 1000;
                String kStringFormat = String.format("%.1f", mFloat) + mUnit;
                result = kStringFormat.replace(",", ".");
            }
        } else {
            final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            result = decimalFormat.format(value);
        }
        return result;
    }

    public void setMoney(BalanceSequence money) {
        // The new balance is kept only when none is held yet or its sequence is strictly greater;
        // a null, older or equal-sequence update is dropped, yet the view is still told that money
        // changed.
        if (money != null && (this.money == null || this.money.getSequence() < money.getSequence()))
            this.money = money;

        if (avatarView != null)
            avatarView.moneyChanged();
    }

    public void setMoneyUnCheck(long money) {
        this.money = new BalanceSequence(money, 0);

        if (avatarView != null)
            avatarView.moneyChanged();
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
        if (avatarView != null)
            avatarView.fullnameChanged();
    }

    public void setAvatarView(AvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(username);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Avatar)) return false;

        final Avatar avatar = (Avatar) obj;
        return avatar.username.equals(username);
    }

    public Integer getLoseCount() {
        return loseCount;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setLoseCount(Integer loseCount) {
        this.loseCount = loseCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }
}
