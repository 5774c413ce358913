/*
 * Contract that TEntity implements: attribute storage, lookup and creation, filter matching,
 * naming, key-based hashing, and the Insert, Persist, Attach, Load and Update hooks.
 */
package lanrito.java.entity;

public interface IEntity<T> {
    void set_attribute(Attribute attribute);
    Attribute get_attribute(String name);
    boolean contain(TEntity filterEntity);
    void create_attribute(String name, Type type, Object value);
    boolean Insert();
    boolean Persist();
    boolean Attach();
    String get_name();
    void set_name(String _name);
    IEntity Load();
    @Override
    int hashCode();
    boolean Update();
    T Id();
}
