/*
 * Holds the operator the user has selected as one shared, mutable singleton; getOperator returns
 * null until setOperator is first called.
 */
package uz.ecma.domain.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

import uz.ecma.domain.models.Operator;

@Singleton
public class CurrentOperator {
    private Operator operator;

    @Inject
    public CurrentOperator() {}

    public Operator getOperator() { return operator; }

    public void setOperator(Operator operator) { this.operator = operator; }
}
