/*
 * Stores a contact name and fifteen phone strings, all filled by position through one
 * sixteen-argument constructor. Every field except contact_phone2 has a getter and setter that
 * read or replace it directly, with no validation or cross-field checks. The slots are
 * independent, so changing one never shifts the others.
 */
package lanrito.java.utilities;

//15 phone numbers
//Using class getters and setters
public class Contact {
 private String contact_name;
 /**
  * Phone slots hold free-form strings: format, emptiness and null are not checked, and duplicates
  * across slots are kept as given.
  */
 private String contact_phone1;
 /**
  * Declared final, so it is assigned exactly once by the constructor and, unlike the other slots,
  * can never be replaced afterwards.
  */
 private final String contact_phone2;
 private String contact_phone3;
 private String contact_phone4;
 private String contact_phone5;
 private String contact_phone6;
 private String contact_phone7;
 private String contact_phone8;
 private String contact_phone9;
 private String contact_phone10;
 private String contact_phone11;
 private String contact_phone12;
 private String contact_phone13;
 private String contact_phone14;
 /**
  * Last of the fifteen slots; there is no indexed access, so code that loops over the phones must
  * call each getter by name.
  */
 private String contact_phone15;

 /**
  * Argument order is field order: Name goes to contact_name, and phone1 through phone15 go to
  * contact_phone1 through contact_phone15, so swapping two arguments at a call site swaps those
  * numbers without any error.
  */
 public Contact(String Name,String phone1,String phone2,String phone3,String phone4,String phone5,String phone6,String phone7,String phone8,String phone9,String phone10,String phone11,String phone12,String phone13,String phone14,String phone15){
	 contact_name = Name;
	 contact_phone1 = phone1;
	 contact_phone2 = phone2;
	 contact_phone3 = phone3;
	 contact_phone4 = phone4;
	 contact_phone5 = phone5;
	 contact_phone6 = phone6;
	 contact_phone7 = phone7;
	 contact_phone8 = phone8;
	 contact_phone9 = phone9;
	 contact_phone10 = phone10;
	 contact_phone11 = phone11;
	 contact_phone12 = phone12;
	 contact_phone13 = phone13;
	 contact_phone14 = phone14;
	 contact_phone15 = phone15;
 }


 public String getContact_name() {
     return contact_name;
 }

 /**
  * Replaces the name in place; the object is mutable, so every holder of this Contact sees the
  * change.
  */
 public void setContact_name(String contact_name) {
     this.contact_name = contact_name;
 }

 public String getContact_phone1() {
     return contact_phone1;
 }

 public void setContact_phone1(String contact_phone1) {
     this.contact_phone1 = contact_phone1;
 }



 public String getContact_phone3() {
     return contact_phone3;
 }

 public void setContact_phone3(String contact_phone3) {
     this.contact_phone3 = contact_phone3;
 }

 public String getContact_phone4() {
     return contact_phone4;
 }

 public void setContact_phone4(String contact_phone4) {
     this.contact_phone4 = contact_phone4;
 }

 public String getContact_phone5() {
     return contact_phone5;
 }

 public void setContact_phone5(String contact_phone5) {
     this.contact_phone5 = contact_phone5;
 }

 public String getContact_phone6() {
     return contact_phone6;
 }

 public void setContact_phone6(String contact_phone6) {
     this.contact_phone6 = contact_phone6;
 }

 public String getContact_phone7() {
     return contact_phone7;
 }

 public void setContact_phone7(String contact_phone7) {
     this.contact_phone7 = contact_phone7;
 }

 public String getContact_phone8() {
     return contact_phone8;
 }

 public void setContact_phone8(String contact_phone8) {
     this.contact_phone8 = contact_phone8;
 }

 public String getContact_phone9() {
     return contact_phone9;
 }

 public void setContact_phone9(String contact_phone9) {
     this.contact_phone9 = contact_phone9;
 }

 public String getContact_phone10() {
     return contact_phone10;
 }

 public void setContact_phone10(String contact_phone10) {
     this.contact_phone10 = contact_phone10;
 }

 public String getContact_phone11() {
     return contact_phone11;
 }

 public void setContact_phone11(String contact_phone11) {
     this.contact_phone11 = contact_phone11;
 }

 public String getContact_phone12() {
     return contact_phone12;
 }

 public void setContact_phone12(String contact_phone12) {
     this.contact_phone12 = contact_phone12;
 }

 public String getContact_phone13() {
     return contact_phone13;
 }

 public void setContact_phone13(String contact_phone13) {
     this.contact_phone13 = contact_phone13;
 }

 public String getContact_phone14() {
     return contact_phone14;
 }

 public void setContact_phone14(String contact_phone14) {
     this.contact_phone14 = contact_phone14;
 }

 public String getContact_phone15() {
     return contact_phone15;
 }

 public void setContact_phone15(String contact_phone15) {
     this.contact_phone15 = contact_phone15;
 }


}
