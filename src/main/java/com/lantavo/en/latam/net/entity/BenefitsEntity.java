/*
 * Describes one benefit section: its type and action type, its texts, banner id, logos and url,
 * two display flags, and the products it lists. Besides getters and setters, it defines value
 * equality over all eleven fields and a hash code consistent with it. As a result, two instances
 * built from the same data compare equal and behave as the same key in hash-based collections.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class BenefitsEntity implements Serializable {
    private String type;
    private String actionType;
    private String name;
    private String title;
    private String bannerId;
    /**
     * equals compares this list with List.equals, which checks the size and then each element in
     * order, so ProductEntity's own equals decides whether two sections with the same products
     * match.
     */
    private List<ProductEntity> list;
    private String logo;
    private String url;
    private String displayLogo;
    private boolean showNewIcon;
    /** Whether the section's products show the bookable tag. */
    private boolean isShowBookableTag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public List<ProductEntity> getList() {
        return list;
    }

    public void setList(List<ProductEntity> list) {
        this.list = list;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayLogo() {
        return displayLogo;
    }

    public void setDisplayLogo(String displayLogo) {
        this.displayLogo = displayLogo;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    /**
     * The flag is read here and also takes part in equals and hashCode like every other field.
     */
    public boolean isShowBookableTag() {
        return isShowBookableTag;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }
    /** Two entities are equal when all their fields are; subclasses such as ExploreBannerVo build on this. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so two objects compare equal only if they are
        // of exactly the same class; a subclass instance never equals a plain BenefitsEntity,
        // which keeps equals symmetric across the hierarchy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BenefitsEntity that = (BenefitsEntity) o;
        // The primitive flags are checked first and short-circuit the remaining checks;
        // Objects.equals treats two nulls as equal and a null against a value as different.
        return showNewIcon == that.showNewIcon
                && isShowBookableTag == that.isShowBookableTag
                && Objects.equals(type, that.type)
                && Objects.equals(actionType, that.actionType)
                && Objects.equals(name, that.name)
                && Objects.equals(title, that.title)
                && Objects.equals(bannerId, that.bannerId)
                && Objects.equals(list, that.list)
                && Objects.equals(logo, that.logo)
                && Objects.equals(url, that.url)
                && Objects.equals(displayLogo, that.displayLogo);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects get equal hashes.
        // Adding a field to one method but not the other would make HashMap and HashSet lookups
        // miss.
        return Objects.hash(type, actionType, name, title, bannerId, list, logo, url, displayLogo, showNewIcon,
                isShowBookableTag);
    }
}
