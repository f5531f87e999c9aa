/*
 * Plain mutable holder of product fields that DeferredTask fills before sending; the int
 * constructor argument is ignored.
 */
package app.model;

public final class ProductInfo {

    public Object value;

    public String name;
    public String category;

    public Integer priority;
    public Integer limit;

    public Boolean enabled;
    public Boolean active;
    public Boolean consented;

    public String origin;
    public String appId;
    public String appVersion;

    public ProductInfo(int i) {}
}
