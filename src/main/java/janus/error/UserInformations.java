package janus.error;

/** User informations sent with a bug report. */

public class UserInformations {
  /**
   * Plain holder; every field may be null, and BugReportSender then sends the placeholder value.
   */
  private String name;
  private String email;
  private String comment;

  /** @return the comment of the user. */
  public String getComment() {
    // The value is returned as it was set, and is null when never set.
    return comment;
  }

  /** @return the email address of the user. */
  public String getEmail() {
    return email;
  }

  /** @return the name of the user. */
  public String getName() {
    return name;
  }

  /** Assign the comment of the user.
   * @param newComment : comment.
   */
  public void setComment(String newComment) {
    comment = newComment;
  }

  /** Assign the email address of the user.
   * @param newEmail : email address.
   */
  public void setEmail(String newEmail) {
    email = newEmail;
  }

  /** Assign the name of the user.
   * @param newName : name.
   */
  public void setName(String newName) {
    name = newName;
  }
}
