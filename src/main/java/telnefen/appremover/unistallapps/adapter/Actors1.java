/*
 * Holds the text fields of one list entry, such as its name, description, logo and banner image
 * addresses, a link and two identifiers, through getters and setters. Every field is null until
 * its setter is called. ActorAdapter1 reads the name, description and both image fields to fill a
 * row.
 */
package telnefen.appremover.unistallapps.adapter;

public class Actors1 {

    private String name;
    private String bannerImage;
    private String image;
    private String description;
    private String link;
    private String arrangeId;
    private String accountNo;


    public String getBannerimage() {
        return bannerImage;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getaccountno() {
        return accountNo;
    }

    public String getarrangeid() {
        return arrangeId;
    }


    public String getdescription() {
        return description;
    }

    public String getlink() {
        return link;
    }

    public void setBannerimage(String bannerImage) {
        this.bannerImage = bannerImage;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setaccountno(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setarrangeid(String arrangeId) {
        this.arrangeId = arrangeId;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public void setlink(String link) {
        this.link = link;
    }

}
