/*
 * Serves version 2 of the store user listing at data/v2/store/{store_id}/user and returns UserV2
 * copies instead of User entities. Users come from the inherited findAll for the store and the
 * client's outlet. Linked users are dropped, and a non-root user's parent object is removed while
 * its parent id is kept, so the JSON carries ids rather than nested users.
 */
package com.pelbeno.oropos.rest.server.service;

import com.floreantpos.PosLog;
import com.floreantpos.model.User;
import com.pelbeno.oropos.rest.server.model.UserV2;
import com.pelbeno.oropos.rest.service.ClientDataService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.BeanUtils;

@Path("data/v2")
public class ClientDataServiceV2 extends ClientDataService {

	@GET
	@Path("store/{store_id}/user")
	@Produces(MediaType.APPLICATION_JSON)
	@Override
	public List getUsers(@Context final HttpServletRequest request, @PathParam("store_id") final String storeId) {
		try {
			List users = findAll(request, User.class, storeId, getClientOutletId(request, storeId));
			List<UserV2> userList = new ArrayList<>();
			// A null or empty result yields an empty list.
			if (users != null && users.size() > 0) {
				for (Iterator iterator = users.iterator(); iterator.hasNext();) {
					User user = (User) iterator.next();
					user.setLinkedUser(null);
					if (!user.isRoot()) {
						String parentUserId = user.getParentUserId();
						if (parentUserId != null) {
							// The id is read first and written back after the parent object is
							// cleared, so it survives even if clearing the parent resets it.
							user.setParentUser(null);
							user.setParentUserId(parentUserId);
						}
					}
					UserV2 user2 = new UserV2();
					// Spring copies each property whose name and type match between User and
					// UserV2.
					BeanUtils.copyProperties(user, user2);
					userList.add(user2);

				}

			}

			return userList;
		} catch (Exception e) {
			// Errors are logged and then rethrown to Jersey.
			PosLog.error(getClass(), e);
			throw e;
		}

	}

}
